/*
 * Handles an RxJava error callback by kind, casting its four generic fields differently in each
 * branch. Kind 0 ends a catalog load for a filter: it stores an error state derived from the
 * first-field resource in the NewspaperCache and passes it to the completion. Any other kind logs
 * the throwable and binds the page set to the view holder with false as the second argument. The
 * listener and page-size chooser come from the other fields.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.Objects;

import app.core.Resource;
import app.feed.holders.PageSetViewHolder;
import app.feed2.ArticleListener;
import app.seltanix.scroll.PageSizeChooser;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;
import logging.Logger2;
import pagesets.PageSetInfo;

public final class ResultConsumer implements Consumer {
    public final Object fourth;
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ResultConsumer(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        if (i == 0) {
            Resource resource = (Resource) this.first;
            NewspaperCache newspaperCache = (NewspaperCache) this.second;
            NewspaperFilter newspaperFilter = (NewspaperFilter) this.third;
            Function1 loadCompletion = (Function1) this.fourth;
            Throwable th = (Throwable) obj;
            // The message is empty, and the same error object is cached and reported, so the cache
            // matches what the completion saw.
            Resource.ErrorState errorState = Resource.toError(resource, "", false, null, false, 12, null);
            newspaperCache.results.put(newspaperFilter, errorState);
            loadCompletion.invoke(errorState);
        } else {
            int i2 = PageSetViewHolder.DEFAULT_POSITION;
            PageSetViewHolder pageSetViewHolder = (PageSetViewHolder) this.first;
            // Fails with a NullPointerException if the view holder is null, before anything is
            // logged.
            Objects.requireNonNull(pageSetViewHolder);
            Logger2.log((Throwable) obj);
            pageSetViewHolder.bindPageSet((PageSetInfo) this.second, false, (ArticleListener) this.third, (PageSizeChooser) this.fourth);
        }
    }
}
