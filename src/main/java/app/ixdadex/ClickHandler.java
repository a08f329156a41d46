/*
 * One click listener class serves two targets, chosen by kind. Kind 0 treats the held object as
 * the article fragment and hides its ad controls. Any other kind treats it as a page slider view
 * and presses back on its activity. The held object must match the kind, or the cast throws.
 */
package app.ixdadex;

import android.view.View;

import com.evsanor.pressreader.android.pageslider.PageSliderView;

public final class ClickHandler implements View.OnClickListener {

   public final java.lang.Object $view;

   public final int $kind;

   public ClickHandler(Object $view, int $kind) {
    this.$kind = $kind;
    this.$view = $view;
  }

  @Override
   public final void onClick(View view) {
    switch ($kind) {
      case 0: {
        final ArticleFragment this$0 = ((ArticleFragment)$view);
        app.ixdadex.ArticleFragment.Companion companion = app.ixdadex.ArticleFragment.Companion;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.hideAdControls();
        break;
      }
      default: {
        View this$0 = ((PageSliderView)$view);
        int unsetIndex = com.evsanor.pressreader.android.pageslider.PageSliderView.UNSET_INDEX;
        ui.transitions.FragmentFactory.findActivity(this$0.getContext()).onBackPressed();
        break;
      }
    }
  }
}
