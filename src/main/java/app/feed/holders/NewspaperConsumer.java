/*
 * Success callback for a newspaper lookup that finishes binding a page-set cell. It takes only the
 * IsRightToLeft flag from the response's Newspaper object and passes it to the holder's
 * bindPageSet, with the stored page set, listener and layout chooser. A response without these
 * fields makes the Gson calls throw.
 */
package app.feed.holders;

import app.feed2.ArticleListener;
import app.seltanix.scroll.PageSizeChooser;
import com.google.gson.JsonElement;
import pagesets.PageSetInfo;
import io.reactivex.functions.Consumer;

public final class NewspaperConsumer implements Consumer {
    public final PageSetViewHolder holder;
    public final PageSetInfo pageSet;
    public final ArticleListener listener;
    public final PageSizeChooser layoutManager;

    public NewspaperConsumer(PageSetViewHolder holder, PageSetInfo pageSet, ArticleListener listener, PageSizeChooser layoutManager) {
        this.holder = holder;
        this.pageSet = pageSet;
        this.listener = listener;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void accept(Object it) {
        boolean isRightToLeft = ((JsonElement) it).getAsJsonObject().get("Newspaper").getAsJsonObject().get("IsRightToLeft").getAsBoolean();
        this.holder.bindPageSet(pageSet, isRightToLeft, listener, layoutManager);
    }
}
