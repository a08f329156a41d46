package seltanix;

import android.view.View;

import java.util.List;

import adapters.AdBlockHolder;
import comments.Comment;
import comments.CommentThread;
import logging.Logger2;

/**
 * A list of comments on screen: its adapter, the view shown while it is empty, and the error of a
 * load (logged; the list keeps what it showed).
 */
public class CommentsListPresenter {
    public static final int DEFAULT_MODE = 0;

    public final AdBlockHolder adapter;
    public final View emptyView;

    public CommentsListPresenter(AdBlockHolder adapter, View emptyView) {
        this.adapter = adapter;
        this.emptyView = emptyView;
    }

    /** The loaded comments as the thread the adapter shows. */
    @SuppressWarnings("unchecked")
    public CommentThread toItems(List<?> comments) {
        CommentThread thread = adapter.thread != null ? adapter.thread : new CommentThread();
        thread.comments.clear();
        thread.comments.addAll((List<Comment>) comments);
        return thread;
    }

    /** The empty view shows while the list has no comment. */
    public void updateEmptyState() {
        boolean empty = adapter.thread == null || adapter.thread.comments.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    public void showError(Throwable error) {
        Logger2.logError(error);
    }
}
