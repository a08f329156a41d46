/*
 * Click listener for a SectionHeaderHolder that reports a tap as a long click on the header's
 * search type, passing the type and the holder's image view to the listener.
 */
package app.feed.holders;

import android.view.View;

import app.feed.model.SearchHeader;
import app.feed2.ArticleActionListener;
import app.feed2.ArticleListener;
import kotlin.jvm.internal.Intrinsics;

public final class TypeClickListener implements View.OnClickListener {
    public final ArticleListener listener;
    public final SearchHeader.SearchHeaderType type;
    public final SectionHeaderHolder holder;

    public TypeClickListener(ArticleListener articleListener, SearchHeader.SearchHeaderType searchHeaderType, SectionHeaderHolder sectionHeaderHolder) {
        this.listener = articleListener;
        this.type = searchHeaderType;
        this.holder = sectionHeaderHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ArticleListener articleListener = this.listener;
        SearchHeader.SearchHeaderType searchHeaderType = this.type;
        SectionHeaderHolder sectionHeaderHolder = this.holder;
        // These checks reject null captured values before use. The listener must also implement
        // ArticleActionListener, because it is cast to that type below and any other listener
        // fails with ClassCastException on click.
        Intrinsics.checkNotNullParameter(articleListener, "$listener");
        Intrinsics.checkNotNullParameter(searchHeaderType, "$type");
        Intrinsics.checkNotNullParameter(sectionHeaderHolder, "this$0");
        ((ArticleActionListener) articleListener).onItemLongClick(searchHeaderType, sectionHeaderHolder.image);
    }
}
