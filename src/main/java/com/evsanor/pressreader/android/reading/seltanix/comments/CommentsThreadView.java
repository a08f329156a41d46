/*
 * Shows a comment thread in a RecyclerView inside a panel that flips to an add-comment editor, and
 * reports back to a CommentsThreadListener. It extends the shared message handling with voting on
 * the article, opening the editor for a reply or an edit, returning to the list after a post and
 * toggling the Post button. The editor is given this view's handler, so its messages arrive in
 * handleCommentMessage, and populate attaches the adapter and scrolls to a requested comment.
 * Detaching clears the listeners and disposes every subscription.
 */
package com.evsanor.pressreader.android.reading.seltanix.comments;

import adapters.AdBlockHolder;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.LibraryCallbackDispatcher;
import com.evsanor.pressreader.android.view.RecyclerViewEx;

import app.content.VoteApi;

import app.deeplink.DispatchingCallback;

import app.di2.AppContainer;

import app.issue.Article;

import app.article.media.ArticleJson;

import comments.Comment;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.ui3.ToolbarActionClickListener;

public class CommentsThreadView extends BaseCommentsThreadView {
    public Runnable backAction = new Runnable() {

        public void run() {
            // Back from the editor returns to the list and hides the keyboard once the first child
            // is showing; from the list it asks the listener to dismiss, so listener must be set.
            if (viewSwitcher.getDisplayedChild() > 0) {
                showCommentsList();
                if (viewSwitcher.getDisplayedChild() == 0) {
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            AppContainer.getInstance().appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(commentsList.getWindowToken(), 0);
                }
            } else {
                listener.dismiss();
            }
        }
    };

    /**
     * Hides the base field of the same name; setListener assigns both, so the base class and this
     * class see the same object.
     */
    public CommentsThreadListener listener;
    public final View contentView;
    public View backButton;
    public final RecyclerViewEx commentsList;

    public CommentsThreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        commentsList = (RecyclerViewEx) findViewById(R.id.scroll_container);
        commentsList.setLayoutManager(new LinearLayoutManager(context));
        contentView = findViewById(R.id.content);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        addCommentView = (AddCommentView) findViewById(R.id.add_comment_view);
        postButton = (TextView) findViewById(R.id.add_comment);
        postButton.setOnClickListener(new ToolbarActionClickListener(this, 6));
        backButton = findViewById(R.id.dialog_back);
        // From the list, back dismisses the panel; from the editor it returns at once unless
        // confirmDiscardChanges shows a dialog, whose Yes then runs showCommentsList.
        backButton.setOnClickListener(v -> { if (!isAddCommentShown()) { if (listener != null) listener.dismiss(); } else if (!confirmDiscardChanges(this::showCommentsList)) showCommentsList(); });
        // No thread is loaded yet, so this sets only the Post button text and leaves the title
        // unchanged.
        updateHeader();
    }

    @Override
    public void setService(Service service) {
        super.setService(service);
        // adapter must already be set here, and the base call needs thread.
        adapter.service = service;
    }

    @Override
    public final void updateCommentItem(AdBlockHolder.CommentUpdate info) {
        RecyclerView.Adapter adapter = commentsList.getAdapter();
        // Positions outside 0 to itemCount - 1 are skipped; with 5 items, position 5 does nothing.
        if (adapter != null && info.position >= 0 && adapter.getItemCount() > info.position) {
            adapter.notifyItemChanged(info.position);
        }
    }

    @Override
    public final void bindHandler() {
        // Lets the editor post messages that reach handleCommentMessage.
        addCommentView.handler = this.handler;
    }

    @Override
    public final void onCommentsChanged() {
        commentsList.getAdapter().notifyDataSetChanged();
        listener.onArticleUpdated(article);
        updateHeader();
    }

    @Override
    public final void populate() {
        addCommentView.setCommentsThread(thread);
        // An empty thread opens the editor at once and hides back; case 200001 shows back again
        // after a post.
        if (this.thread.size() == 0) {
            startNewComment();
            backButton.setVisibility(View.GONE);
        }

        updateHeader();
        commentsList.setVisibility(View.VISIBLE);
        commentsList.setAdapter(adapter);
        adapter.handler = handler;
        // Index of the requested comment, or -1 when it is not in the thread
        int userpos = -1;
        if (commentId != null) {
            for (int i = 0; i < thread.comments.size(); i++) {
                if (commentId.equals(thread.comments.get(i).id)) {
                    userpos = i;
                    break;
                }
            }
        }
        // Scrolls to the row one past the comment's index: index 2 gives row 3, and a null or
        // unmatched commentId leaves -1, which gives row 0.
        commentsList.scrollToPosition(userpos + 1);
    }

    public final void startNewComment() {
        // When the service check fails the listener shows a login prompt instead of the editor.
        if (ArticleJson.shouldTrackArticle(service)) {
            addCommentView.showNewComment(null);
            showAddComment();
        } else {
            listener.showLoginPrompt();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.article_comments_layout;
    }

    public void setListener(CommentsThreadListener l) {
        listener = l;
        super.listener = l;
    }

    @Override
    public final void onDetachedFromWindow() {
        listener = null;
        if (adapter != null) {
            adapter.listener = null;
        }
        // Disposed rather than cleared, so any subscription added after detaching is disposed at
        // once.
        disposables.dispose();
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean handleCommentMessage(Message message) {
        // Only messages the base returned false for reach this switch, and this override returns
        // false for every one of them.
        if (super.handleCommentMessage(message)) {
            return true;
        }
        switch (message.what) {
            case 100000: {
                int vote = message.arg1;
                this.startProgress();
                // The vote in arg1 is sent for the article using the data storage's current
                // service, not the service field.
                disposables.add(VoteApi.vote(
                        AppContainer.getInstance().getDataStorage().getCurrentService(),
                        thread.articleId, vote
                ).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ConsumerSingleObserver<>(new LibraryCallbackDispatcher(this, 5), new DispatchingCallback(this, 2))));
                break;
            }
            case 100003: {
                Comment parent = (Comment) message.obj;
                addCommentView.showNewComment(parent);
                showAddComment();
                break;
            }
            case 100004: {
                Comment parent = (Comment) message.obj;
                addCommentView.showEditComment(parent);
                showAddComment();
                break;
            }
            case 200001: {
                backButton.setVisibility(View.VISIBLE);
                showCommentsList();
                commentsList.getAdapter().notifyDataSetChanged();
                // The article's count is copied from the thread before the listener is told, so it
                // sees the new total.
                article.count = thread.commentsCount;
                listener.onArticleUpdated(article);
                break;
            }
            case 200002:
                postButton.setEnabled(true);
                break;
            case 200003:
                postButton.setEnabled(false);
                break;
            default:
                break;
        }

        return false;
    }

    public interface CommentsThreadListener {
        void showLoginPrompt();

        void dismiss();

        void onArticleUpdated(Article article);
    }
}
