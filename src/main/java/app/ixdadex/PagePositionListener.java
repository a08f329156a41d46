/*
 * Forwards pager page selections to the view model as OnPositionUpdate events. A selection equal
 * to the model's current position posts nothing.
 */
package app.ixdadex;

import androidx.viewpager2.widget.ViewPager2;

public final class PagePositionListener extends ViewPager2.OnPageChangeCallback {

   public final app.ixdadex.ArticleFragment owner;

   public PagePositionListener(ArticleFragment owner) {
    super();
    this.owner = owner;
  }

  @Override
   public final void onPageSelected(int position) {
    if (position == owner.getViewModel().currentPosition) {
      return;
    }
    
    owner.getViewModel().post(new app.ixdadex.PositionEvent.OnPositionUpdate(position));
  }
}
