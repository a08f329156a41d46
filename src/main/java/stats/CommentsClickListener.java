/*
 * Scrolls the article's scroll container to its comments section when it has one, and does nothing
 * when it has none.
 */
package stats;

import android.view.View;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/** The comment count under the article: scrolls down to the comments. */
public final class CommentsClickListener implements View.OnClickListener {
    public final ArticleDetailsView view;
    public final int kind;

    public CommentsClickListener(ArticleDetailsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (view.commentsView != null) {
            // The scroll offset is the content layout's top plus the comments view's top within
            // it.
            view.scrollContainer.scrollTo(0, view.contentLayout.getTop() + view.commentsView.getTop());
        }
    }
}
