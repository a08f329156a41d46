/*
 * Shows a comment thread as rows added to a LinearLayout, for a comments panel that is closed
 * through presenter.detailsView. Rows are loaded by CommentViewsLoader on an io thread and added
 * on the main thread, and updateCommentItem rebuilds one row from a fresh adapter view holder
 * bound by bindCommentView. Reply, edit, back and post-complete actions are forwarded to the
 * listener cast to AddCommentPresenter, which must therefore be its actual type. Row loading is
 * tracked in disposables2, apart from the base subscriptions, so it can restart without cancelling
 * them; releaseResources disposes both.
 */
package com.evsanor.pressreader.android.reading.seltanix.comments;

import adapters.AdBlockHolder;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ralraro.SwitchClickListener;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.AddCommentPresenter;
import com.evsanor.pressreader.android.view.AvatarView;

import io.reactivex.disposables.CompositeDisposable;

import app.download.ActionConsumer;

import io.reactivex.internal.functions.Functions;

import loaders.CommentViewsLoader;

import analytics.UrlResponseLogger;

import comments.Comment;
import comments.CommentThread;

import io.reactivex.internal.operators.observable.ObservableCreate;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import thumbnail.GlideConfig;

public class RawCommentsThreadView extends BaseCommentsThreadView {
    public AvatarView avatar;
    public Runnable backAction = new Runnable() {

        public void run() {
            if (viewSwitcher.getDisplayedChild() > 0) {
                showCommentsList();
            } else {
                // listener must be an AddCommentPresenter or the cast throws; from the list, back
                // closes the comments panel and refreshes its count.
                AddCommentPresenter presenter = (AddCommentPresenter) listener;
                presenter.detailsView.commentsPanel.close();
                presenter.detailsView.updateCommentsCount();
            }
        }
    };

    public TextView titleView2;
    public LinearLayout commentsContainer;
    public RawCommentsListener listener;
    /**
     * Kept from the constructor and passed to every bound row, apart from the base service field.
     */
    public final Service currentService;

    public CompositeDisposable disposables2 = new CompositeDisposable();

    public RawCommentsThreadView(Context context, AttributeSet attrs, RawCommentsListener listener, Service service) {
        super(context, attrs);
        titleView2 = (TextView) findViewById(R.id.raw_comments_title);
        this.listener = listener;
        super.listener = listener;
        commentsContainer = (LinearLayout) findViewById(R.id.comments_list);
        avatar = (AvatarView) findViewById(R.id.avatar);

        this.currentService = service;
        if (service != null) {
            // The avatar loads primaryUrl, or fallbackUrl when primaryUrl is null or empty; a null
            // service leaves it unloaded.
            String fallbackLogoUrl = TextUtils.isEmpty(service.primaryUrl) ? service.fallbackUrl : service.primaryUrl;
            avatar.load(fallbackLogoUrl, service.clientId);
        }
        findViewById(R.id.write_comment).setOnClickListener(new SwitchClickListener(this, 5));
    }

    @Override
    public int getContentView() {
        return R.layout.article_comments_layout_raw;
    }

    @Override
    public final void updateCommentItem(AdBlockHolder.CommentUpdate info) {
        // Adapter positions are one ahead of container indices, so position 3 replaces child 2;
        // the position must be at least 1 and map to an existing child, since removeViewAt needs a
        // valid index.
        int CommentIndex = info.position - 1;
        // A fresh holder is built and bound, then swapped in at the same index, which keeps the
        // row order.
        AdBlockHolder.CommentViewHolder vholder = (AdBlockHolder.CommentViewHolder) this.adapter.onCreateViewHolder(commentsContainer, 0);
        bindCommentView(CommentIndex, vholder);
        commentsContainer.removeViewAt(CommentIndex);
        commentsContainer.addView(vholder.itemView, CommentIndex);
    }

    /**
     * Left empty: replies and edits go to the presenter from handleCommentMessage, so nothing here
     * is given the handler.
     */
    @Override
    public final void bindHandler() {

    }

    @Override
    public final void onCommentsChanged() {
        loadCommentList();
        ((AddCommentPresenter) listener).detailsView.updateCommentsCount();
    }

    @Override
    public final void populate() {
        findViewById(R.id.comments_view).setVisibility(VISIBLE);
        loadCommentList();
    }

    public final void bindCommentView(int index, AdBlockHolder.CommentHolder commentHolder) {
        CommentThread thread = this.thread;
        Comment comment = null;
        // An index past the end leaves the holder unbound; a negative index is not guarded and
        // makes get throw.
        if (index < thread.comments.size()) {
            comment = thread.comments.get(index);
        }
        if (comment != null) {
            commentHolder.bind(index, comment, handler, currentService);
        }
    }

    public final void releaseResources() {
        if (adapter != null) {
            adapter.listener = null;
        }
        disposables.dispose();
        disposables2.dispose();
        // Also releases the avatar's image load.
        GlideConfig.clearView(getContext(), avatar);
    }

    /** The article view's name for releaseResources. */
    public final void release() {
        releaseResources();
    }

    @Override
    public final boolean handleCommentMessage(Message message) {
        // Reached only for messages the base left unhandled, and this override always ends with
        // false.
        if (super.handleCommentMessage(message)) {
            return true;
        }
        switch (message.what) {
            case 100003: {
                Comment parent = (Comment) message.obj;
                ((AddCommentPresenter) listener).showAddCommentView(parent, 100003);
                break;
            }
            case 100004: {
                Comment parent = (Comment) message.obj;
                ((AddCommentPresenter) listener).showAddCommentView(parent, 100004);
                break;
            }
            case 200001: {
                findViewById(R.id.comments_view).setVisibility(View.VISIBLE);
                loadCommentList();
                // The count is copied to the article before the panel closes and the details view
                // refreshes its count.
                article.count = thread.commentsCount;
                AddCommentPresenter presenter = (AddCommentPresenter) RawCommentsThreadView.this.listener;
                presenter.detailsView.commentsPanel.close();
                presenter.detailsView.updateCommentsCount();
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

    public final void loadCommentList() {
        // commentsCount, not comments.size(), drives the title: 0 hides it, and 3 shows it
        // formatted with 3.
        int count = thread.commentsCount;
        int visibility = count > 0 ? View.VISIBLE : View.GONE;
        titleView2.setVisibility(visibility);
        titleView2.setText(getResources().getString(R.string.article_comments, count));

        // Old views are cleared at once; new ones are built off the main thread and added on it,
        // and each call cancels any earlier load before adding another to disposables2.
        disposables2.clear();
        commentsContainer.removeAllViews();

        // Errors go to UrlResponseLogger's error logger; completion and subscription need no
        // action.
        disposables2.add(new ObservableCreate<>(new CommentViewsLoader(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionConsumer(this, 8), UrlResponseLogger.errorLogger, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    /**
     * Declares no methods; the view casts it to AddCommentPresenter wherever it needs behaviour.
     */
    public interface RawCommentsListener {
    }
}
