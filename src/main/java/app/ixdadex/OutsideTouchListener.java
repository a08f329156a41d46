/*
 * Touch listener on the ad overlay that hides the ad controls when a touch falls outside the ad
 * frame.
 */
package app.ixdadex;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import app.ui.binding.ArticleBinding;

public final class OutsideTouchListener implements View.OnTouchListener {

   public final app.ui.binding.ArticleBinding $this_with;

   public final app.ixdadex.ArticleFragment this$0;

   public OutsideTouchListener(ArticleBinding $this_with, ArticleFragment this$0) {
    this.$this_with = $this_with;
    this.this$0 = this$0;
  }

  @Override
   public final boolean onTouch(View view, MotionEvent event) {
    final ArticleBinding $this_with = this.$this_with;
    final ArticleFragment this$0 = this.this$0;
    app.ixdadex.ArticleFragment.Companion companion = app.ixdadex.ArticleFragment.Companion;
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this_with, "$this_with");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
    var rect = new Rect();
    $this_with.adFrame.getGlobalVisibleRect(rect);
    // The touch's raw coordinates are tested against the frame's global visible rect. With a rect
    // spanning x 100 to 500, a touch at x 50 counts as outside.
    var hit = !rect.contains((int)event.getRawX(), (int)event.getRawY());
    if (hit) {
      this$0.hideAdControls();
    }
    
    // Returns true, consuming the event, only for outside touches; touches on the ad return false
    // and are left unhandled here.
    return hit;
  }
}
