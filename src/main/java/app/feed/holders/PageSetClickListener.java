/*
 * Click handler for a page-set cell's menu button. It builds an ActionMenu from the page set and
 * the holder's service, read at click time, and asks the listener to show it anchored to the
 * holder's context menu button.
 */
package app.feed.holders;

import android.view.View;

import app.feed2.ArticleListener;
import app.articleactions.ActionMenu;
import pagesets.PageSetInfo;

public final class PageSetClickListener implements View.OnClickListener {
    public final PageSetViewHolder holder;
    public final ArticleListener listener;
    public final PageSetInfo pageSet;

    public PageSetClickListener(PageSetViewHolder holder, ArticleListener listener, PageSetInfo pageSet) {
        this.holder = holder;
        this.listener = listener;
        this.pageSet = pageSet;
    }

    @Override
    public final void onClick(View it) {
        this.listener.showPopupMenu(new ActionMenu(this.pageSet, this.holder.service), this.holder.contextMenuButton);
    }
}
