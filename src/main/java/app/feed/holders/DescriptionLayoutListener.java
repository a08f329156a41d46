/*
 * Layout-change listener for a LargeArticleHolder that fits the article summary below the
 * headline. The shared ObjectRef holds the last bounds seen, so repeated callbacks with identical
 * bounds do nothing. On a change, the summary gets the lines the headline leaves out of five, its
 * text is set again, and a LayoutRefreshRunnable is posted on the headline.
 */
package app.feed.holders;

import android.view.View;

import app.callbacks3.LayoutRefreshRunnable;
import model.ArticleItem;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DescriptionLayoutListener implements View.OnLayoutChangeListener {
    public final Ref.ObjectRef descriptionLayoutState;
    public final LargeArticleHolder holder;
    public final ArticleItem articleCardView;

    public DescriptionLayoutListener(Ref.ObjectRef descriptionLayoutState, LargeArticleHolder largeArticleHolder, ArticleItem articleCardView) {
        this.descriptionLayoutState = descriptionLayoutState;
        this.holder = largeArticleHolder;
        this.articleCardView = articleCardView;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Ref.ObjectRef descriptionLayoutState = this.descriptionLayoutState;
        LargeArticleHolder largeArticleHolder = this.holder;
        ArticleItem articleItem = this.articleCardView;
        Intrinsics.checkNotNullParameter(descriptionLayoutState, "$descriptionLayoutState");
        Intrinsics.checkNotNullParameter(largeArticleHolder, "this$0");
        Intrinsics.checkNotNullParameter(articleItem, "$articleCardView");
        RalraRoArticleHolder.LayoutBounds layoutBounds = new RalraRoArticleHolder.LayoutBounds(left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
        // The new bounds are stored before any relayout work, so a callback this work triggers
        // with the same eight values is skipped.
        if (!Intrinsics.areEqual(layoutBounds, descriptionLayoutState.element)) {
            descriptionLayoutState.element = layoutBounds;
            // Five lines are shared between headline and summary. A 2-line headline leaves 3
            // summary lines, and a headline of 5 or more lines leaves 0 rather than a negative
            // count.
            largeArticleHolder.summaryView.setMaxLines(Math.max(0, 5 - largeArticleHolder.headlineView.getLineCount()));
            largeArticleHolder.setSummaryText(largeArticleHolder.summaryView, articleItem.article);
            // The 1 ms delay runs the refresh after the current layout pass has finished.
            largeArticleHolder.headlineView.postDelayed(new LayoutRefreshRunnable(largeArticleHolder, 2), 1L);
        }
    }
}
