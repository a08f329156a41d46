/*
 * Prepares the screen for the interstitial ad. It hides both toolbars and snapshots the current
 * article content into a bitmap. It sets that bitmap as the root background and posts a
 * BlurTransitionTask that fades it into a blurred copy. It then shows the ad overlay with its
 * progress indicator and wires the close button to hide the ad controls.
 */
package app.ixdadex;

import app.ui.binding.ArticleBinding;
import app.util.ViewHelpers;

public final class AdRevealAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

   public final app.ui.binding.ArticleBinding $this_with;

   public final app.ixdadex.ArticleFragment owner;

   public AdRevealAction(ArticleBinding $this_with, ArticleFragment owner) {
    super(0);
    this.$this_with = $this_with;
    this.owner = owner;
  }

  @Override
   public final Object invoke() {
    app.util.ViewHelpers.hide($this_with.bottomToolbar);
    app.util.ViewHelpers.hide($this_with.toolbar);
    var clickOwner = owner;
    var detailsView = clickOwner.detailsView;
    android.graphics.Bitmap snapshot;
    if (detailsView != null) {
      // The width comes from the content layout but the height from the scroll container, so only
      // that height of the content is captured. Without a details view, the background drawable
      // gets a null bitmap.
      var bitmap = android.graphics.Bitmap.createBitmap(detailsView.contentLayout.getWidth(), detailsView.scrollContainer.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
      var canvas = new android.graphics.Canvas(bitmap);
      detailsView.contentLayout.draw(canvas);
      snapshot = bitmap;
    }
    else {
      snapshot = null;
    }
    
    var drawable = new android.graphics.drawable.BitmapDrawable(clickOwner.getResources(), snapshot);
    var binding = clickOwner.getBinding();
    binding.rootView.setBackground(drawable);
    binding.rootView.post(new BlurTransitionTask(drawable, clickOwner, snapshot, binding));
    app.util.ViewHelpers.show($this_with.adFrameLayout);
    app.util.ViewHelpers.show($this_with.progress);
    var btnClose = $this_with.adClose;
    // Kind 0 makes ClickHandler treat owner as the fragment and call hideAdControls.
    btnClose.setOnClickListener(new ClickHandler(owner, 0));
    return kotlin.Unit.INSTANCE;
  }
}
