/*
 * Routes a row click to one of two handlers, chosen by the type code given at construction, so one
 * listener class serves both collection rows and bookmark page-set rows. The listener, item and
 * argument fields are untyped and are cast in onClick according to type. A caller must therefore
 * pass objects that match the type it picks, or the click fails with a ClassCastException. Type 0
 * forwards a collection and a profile id to a selection listener, and any other type opens a popup
 * action menu for a page set.
 */
package app.collections;

import android.view.View;

import app.feed.holders.BookmarkPageSetViewHolder;
import app.feed2.ArticleListener;
import app.articleactions.ActionMenu;
import pagesets.PageSetInfo;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object listener;
    public final Object item;
    public final Object argument;

    public ClickDispatcher(Object listener, Object item, Object argument, int type) {
        this.type = type;
        this.listener = listener;
        this.item = item;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Type 0 allows a null listener and then skips the call, while the default branch fails on
        // a null listener, page set or holder.
        switch (this.type) {
            case 0:
                CollectionsAdapter.OnCollectionSelectedListener onCollectionSelectedListener = (CollectionsAdapter.OnCollectionSelectedListener) this.listener;
                Collection collection = (Collection) this.item;
                String profileId = (String) this.argument;
                Intrinsics.checkNotNullParameter(collection, "$collection");
                Intrinsics.checkNotNullParameter(profileId, "$profileId");
                if (onCollectionSelectedListener != null) {
                    onCollectionSelectedListener.onCollectionSelected(collection, profileId);
                }
                break;
            default:
                ArticleListener articleListener = (ArticleListener) this.listener;
                PageSetInfo pageSetInfo = (PageSetInfo) this.item;
                BookmarkPageSetViewHolder bookmarkPageSetViewHolder = (BookmarkPageSetViewHolder) this.argument;
                BookmarkPageSetViewHolder.Companion companion = BookmarkPageSetViewHolder.Companion;
                Intrinsics.checkNotNullParameter(articleListener, "$listener");
                Intrinsics.checkNotNullParameter(pageSetInfo, "$pageSet");
                Intrinsics.checkNotNullParameter(bookmarkPageSetViewHolder, "this$0");
                // The menu is built from the page set and the holder's service and is anchored on
                // the holder's context menu view.
                articleListener.showPopupMenu(new ActionMenu(pageSetInfo, bookmarkPageSetViewHolder.service), bookmarkPageSetViewHolder.contextMenuView);
                break;
        }
    }
}
