/*
 * Swaps the article binding's progress indicator for the ad frame and its close button, as a
 * no-argument Kotlin function that ArticleShowTask hands to the ad view it creates.
 */
package app.ixdadex;

import app.ui.binding.ArticleBinding;
import app.util.ViewHelpers;

public final class AdHideAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

   public final app.ui.binding.ArticleBinding $this_with;

   public AdHideAction(ArticleBinding $this_with) {
    super(0);
    this.$this_with = $this_with;
  }

  @Override
   public final Object invoke() {
    app.util.ViewHelpers.hide($this_with.progress);
    app.util.ViewHelpers.show($this_with.adFrame);
    app.util.ViewHelpers.show($this_with.adClose);
    return kotlin.Unit.INSTANCE;
  }
}
