/*
 * One handler class serves two unrelated callbacks, and its two untyped fields mean different
 * things for each: for a vote click they are a vote menu item and an article, and for a list
 * selection they are a speed popup and a radio fragment.
 */
package app.fetch;

import android.view.View;

import androidx.annotation.Nullable;

import app.articledetails.ArticleMenu;
import app.ui.ListPopup;
import app.issue.Article;
import articleview.VoteController;
import menu.FeedSection;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickHandler implements FeedSection.ViewClickListener, FeedSection.ItemSelectedListener {
   public final Object first;
   public final Object second;

   public ItemClickHandler(Object first, Object second) {
      super();
      this.first = first;
      this.second = second;
   }

   @Override
   public final void onClick(@Nullable View view) {
      // The casts throw ClassCastException unless the instance was built with the pair meant for
      // this callback.
      ArticleMenu.ArticleVoteItem voteItem = (ArticleMenu.ArticleVoteItem)this.first;
      Article article = (Article)this.second;
      new VoteController(article, view, voteItem.articleMenu.subscriptions, true);
   }

   @Override
   public final void onItemSelected(int index) {
      ListPopup speedDialog = (ListPopup)this.first;
      RadioFragment fragment = (RadioFragment)this.second;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      if (speedDialog != null) {
         speedDialog.dismiss();
      }

      // The popup row index itself becomes the rate value.
      PlayerCommand.CommandSetRate playerCommand = new PlayerCommand.CommandSetRate(index);
      fragment.handleAction(playerCommand);
   }
}
