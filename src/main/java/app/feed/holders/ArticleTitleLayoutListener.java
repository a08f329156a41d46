/*
 * Reacts to layout changes of a large article's title by re-splitting a five-line budget between
 * title and summary. The last seen bounds live in a Kotlin ObjectRef shared with whoever created
 * the listener. Repeated callbacks with the same bounds therefore do nothing.
 */
package app.feed.holders;

import android.view.View;

import java.util.Objects;

import app.callbacks3.LayoutRefreshRunnable;
import kotlin.jvm.internal.Ref;
import model.ArticleItem;
import app.seltanix.scroll.TextScaler;

public final class ArticleTitleLayoutListener implements View.OnLayoutChangeListener {
    public final Ref.ObjectRef titleLayoutState;
    public final LargeArticleHolder holder;
    public final ArticleItem articleCardView;

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Ref.ObjectRef state = titleLayoutState;
        LargeArticleHolder holder = this.holder;
        ArticleItem card = articleCardView;
        ArticleHolderBase.LayoutBounds bounds = new ArticleHolderBase.LayoutBounds(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        // Only re-measure when the title bounds actually changed
        if (!Objects.equals(bounds, state.element)) {
            // The bounds are stored before the line limits change. If the relayout those changes
            // cause reports the same bounds, it returns at the check above instead of repeating
            // this work.
            state.element = bounds;
            if (holder.summary != null) {
                // The summary gets what the title leaves of five lines: a 2-line title leaves 3,
                // and a title of 5 or more lines leaves 0.
                int max = Math.max(0, 5 - holder.title.getLineCount());
                holder.summary.setMaxLines(max);
                holder.summary.setVisibility(View.VISIBLE);
                TextScaler.INSTANCE.applyBodyStyle(holder.summary);
                holder.bindText(holder.summary, card.article);
                holder.summary.addOnLayoutChangeListener(holder.bottomLayoutListener);
            }
            int min = Math.min(5, holder.title.getLineCount());
            holder.title.setMaxLines(min);
            // Posts the refresh so it runs after the current layout callback rather than inside
            // it.
            holder.title.postDelayed(new LayoutRefreshRunnable(holder, 2), 1L);
        }
    }

    public ArticleTitleLayoutListener(Ref.ObjectRef titleLayoutState, LargeArticleHolder holder, ArticleItem articleCardView) {
        this.titleLayoutState = titleLayoutState;
        this.holder = holder;
        this.articleCardView = articleCardView;
    }
}
