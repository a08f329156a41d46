/*
 * Opens the add-comment screen over an article's comments thread. showAddCommentView builds a
 * fresh AddCommentViewFlow and points the thread view's switcher, editor, post button and title
 * fields at that flow's children. It then loads the given comment into the editor, slides the flow
 * up from the bottom of the screen and tells the article view's listener.
 */
package com.evsanor.pressreader.android.reading.seltanix;

import accounts.ClickActionListener;
import accounts.MultiActionClickListener;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;
import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentViewFlow;
import com.evsanor.pressreader.android.reading.seltanix.comments.RawCommentsThreadView;

import device.DeviceUtils;

import comments.Comment;

public final class AddCommentPresenter implements RawCommentsThreadView.RawCommentsListener {
    public final ArticleDetailsView detailsView;

    public AddCommentPresenter(ArticleDetailsView articleDetailsView) {
        this.detailsView = articleDetailsView;
    }

    public final void showAddCommentView(Comment comment, int mode) {
        ArticleDetailsView articleDetailsView = this.detailsView;
        ArticleDetailsView.Listener listener = articleDetailsView.listener;
        RawCommentsThreadView rawCommentsThreadView = articleDetailsView.commentsView;
        AddCommentViewFlow addCommentViewFlow = new AddCommentViewFlow(rawCommentsThreadView.getContext(), rawCommentsThreadView);
        rawCommentsThreadView.viewSwitcher = (ViewFlipper) addCommentViewFlow.findViewById(R.id.comments__view_switcher);
        rawCommentsThreadView.addCommentView = (AddCommentView) addCommentViewFlow.findViewById(R.id.add_comment_view);
        // The editor gets the thread view's handler so its text watcher can report text changes;
        // until the handler is set, the watcher sends nothing.
        rawCommentsThreadView.addCommentView.handler = rawCommentsThreadView.handler;
        rawCommentsThreadView.addCommentView.setCommentsThread(rawCommentsThreadView.thread);
        addCommentViewFlow.findViewById(R.id.dialog_back).setOnClickListener(new ClickActionListener(rawCommentsThreadView, 8));
        rawCommentsThreadView.postButton = (TextView) addCommentViewFlow.findViewById(R.id.add_comment);
        rawCommentsThreadView.postButton.setText(rawCommentsThreadView.getResources().getString(R.string.comment_post).toUpperCase());
        // The post button starts disabled, and the title always reads as a new comment, even in
        // edit mode.
        rawCommentsThreadView.postButton.setEnabled(false);
        rawCommentsThreadView.titleView = (TextView) addCommentViewFlow.findViewById(R.id.toolbar_title);
        rawCommentsThreadView.titleView.setText(rawCommentsThreadView.getResources().getString(R.string.new_comment));
        rawCommentsThreadView.postButton.setOnClickListener(new MultiActionClickListener(rawCommentsThreadView, 3));
        // With a null comment, or a mode other than 100004 or 100003, the editor is left as
        // freshly inflated.
        if (comment != null) {
            if (mode == 100004) {
                rawCommentsThreadView.addCommentView.showEditComment(comment);
            } else if (mode == 100003) {
                rawCommentsThreadView.addCommentView.showNewComment(comment);
            }
        }
        // Slide the view in from below the screen
        float startY = (float) DeviceUtils.getScreenSize(rawCommentsThreadView.getContext()).y;
        // Setting the offset before starting keeps the flow off-screen until the first frame; on a
        // screen 1920 pixels high it moves from 1920 to 0 over 350 ms, speeding up as it goes.
        addCommentViewFlow.setTranslationY(startY);
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(addCommentViewFlow, "translationY", new float[]{startY, 0.0f});
        ofFloat.setDuration(350).setInterpolator(new AccelerateInterpolator());
        ofFloat.start();
        // Called right after the animation starts, not when it ends.
        listener.onAddCommentShown();
    }
}
