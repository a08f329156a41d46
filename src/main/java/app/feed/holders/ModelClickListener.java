/*
 * Click handler for a search header's label. It reports the header's type, the holder's label
 * view, and the model's key and date to onArticleDated. The listener and model are cast on each
 * click, so they must be an ArticleActionListener and a SearchHeaderItem, or the cast fails.
 */
package app.feed.holders;

import android.view.View;

import app.feed2.ArticleActionListener;
import app.feed2.ArticleListener;
import app.feed.model.SearchHeader;
import items.SearchHeaderItem;

import kotlin.jvm.internal.Intrinsics;

public final class ModelClickListener implements View.OnClickListener {
    public final ArticleListener listener;
    public final SearchHeader model;
    public final ModelViewHolder owner;

    public ModelClickListener(ArticleListener listener, SearchHeader model, ModelViewHolder owner) {
        this.listener = listener;
        this.model = model;
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        Intrinsics.checkNotNullParameter(this.listener, "$listener");
        Intrinsics.checkNotNullParameter(this.model, "$model");
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        ((ArticleActionListener) this.listener).onArticleDated(
                this.model.type,
                this.owner.label,
                ((SearchHeaderItem) this.model).key,
                ((SearchHeaderItem) this.model).date);
    }
}
