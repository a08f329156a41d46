package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import adapters.AdBlockHolder;
import comments.Comment;
import comments.CommentThread;
import io.reactivex.functions.Consumer;

/**
 * Kind 3: an article's comment thread arrived for the article menu's comment action: the thread
 * shows (as when the view loads it itself), and with a comment given the reply to it opens.
 */
public final class CommentsLoadedCallback implements Consumer<Object> {
    public final BaseCommentsThreadView view;
    public final Comment comment;
    public final int kind;

    public CommentsLoadedCallback(BaseCommentsThreadView view, Comment comment, int kind) {
        this.view = view;
        this.comment = comment;
        this.kind = kind;
    }

    @Override
    public void accept(Object loaded) {
        view.progressView.setVisibility(View.GONE);
        view.thread = (CommentThread) loaded;
        view.adapter = new AdBlockHolder(view.thread, view.listener, view.options);
        view.populate();
        if (comment != null) {
            view.addCommentView.showNewComment(comment);
            view.showAddComment();
        }
    }
}
