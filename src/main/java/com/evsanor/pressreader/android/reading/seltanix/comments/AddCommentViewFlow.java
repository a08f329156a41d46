package com.evsanor.pressreader.android.reading.seltanix.comments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.reading.seltanix.AddCommentPresenter;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/**
 * The comment editor panel laid over the article text view: a toolbar (back, title, post) above
 * the editor. It becomes the text view's comments panel until it is closed.
 */
public class AddCommentViewFlow extends FrameLayout {
    public final RawCommentsThreadView commentsView;

    public AddCommentViewFlow(Context context, RawCommentsThreadView commentsView) {
        super(context);
        this.commentsView = commentsView;
        LayoutInflater.from(context).inflate(R.layout.article_comments_add_flow, this);
        setClickable(true);
        if (commentsView.listener instanceof AddCommentPresenter) {
            ArticleDetailsView detailsView = ((AddCommentPresenter) commentsView.listener).detailsView;
            if (detailsView.commentsPanel != null) {
                detailsView.commentsPanel.close();
            }
            detailsView.commentsPanel = this;
            detailsView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Takes the panel off the screen.
     */
    public void close() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (commentsView.listener instanceof AddCommentPresenter) {
            ArticleDetailsView detailsView = ((AddCommentPresenter) commentsView.listener).detailsView;
            if (detailsView.commentsPanel == this) {
                detailsView.commentsPanel = null;
            }
        }
    }
}
