/*
 * Provides the shared behaviour of a comment thread panel that flips between a comments list and
 * an add-comment editor. The constructor inflates the subclass layout, creates a Handler whose
 * messages go to handleCommentMessage, and subscribes to comment and service events on the event
 * bus. loadComments stores the service, article and comment id, lets the subclass bind its
 * handler, then fetches the thread through the repository. handleCommentMessage covers the actions
 * both variants share (voting, delete confirmation, share check, copying, reporting, progress,
 * errors), and a subclass runs its own switch only when it returns false. Every subscription
 * started here goes into disposables, which the subclasses dispose when the view is released.
 */
package com.evsanor.pressreader.android.reading.seltanix.comments;

import accounts.ActionDispatcher;
import accounts.CallbackDispatcher;
import accounts.DialogClickListener;
import accounts.FragmentResultConsumer;

import adapters.AdBlockHolder;

import app.analytics.EventConsumer;
import app.analytics.TaggedConsumer;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;

import bus.EventBus;

import app.reader.callbacks.DismissClickListener;


import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.comments.CommentDialogClickListener;

import app.comments.RunnableDialogClickListener;

import app.core.NetworkUtils;

import app.di2.AppContainer;

import app.callbacks3.DialogDismissListener;

import io.reactivex.disposables.CompositeDisposable;

import events.ServicePair;

import app.download3.ConsumerDispatcher;

import app.issue.Article;

import java.util.List;

import local.LocalVoteCallable;

import mappers.CommentUpdateMapper;

import comments.Comment;
import model.CommentAttachment;
import comments.CommentThread;

import app.comments.CommentEvent;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import app.offline.CommentThreadRepository;

import io.reactivex.Single;

import reader.CancelClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.issue2.ActionHandler;

import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;

import util.ClipboardHelper;

public abstract class BaseCommentsThreadView extends FrameLayout {
    public static int initialState;

    public Article article;
    public CommentThread thread;
    public String commentId;
    public Service service;

    public View progressView;
    public ProgressDialog progressDialog;

    public AdBlockHolder adapter;
    /** The thread's listener and display options as its adapter takes them (the subclasses set the listener). */
    public Object listener;
    public Object options;
    public Handler handler;
    /**
     * Holds every subscription this view starts; once a subclass disposes it, RxJava disposes
     * anything added afterwards at once, so a load or vote begun after release does not run.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public TextView titleView;
    public TextView postButton;
    public ViewFlipper viewSwitcher;
    public AddCommentView addCommentView;
    public Animation slideRightIn, slideRightOut, slideLeftIn, slideLeftOut;

    /**
     * Taken from the app component when the view is built; loadComments reads the thread through
     * it.
     */
    public CommentThreadRepository presenter = AppContainer.getInstance().appComponent.commentThreadRepositoryProvider.get();

    public BaseCommentsThreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getContentView is called here, before any subclass field is initialised, so an override
        // must return a constant layout id and must not read its own fields.
        LayoutInflater.from(context).inflate(getContentView(), this);

        progressView = findViewById(R.id.progressMessage);

        viewSwitcher = (ViewFlipper) findViewById(R.id.comments__view_switcher);

        // The Handler binds to the looper of the thread running the constructor, and handleMessage
        // goes through the virtual handleCommentMessage, so a subclass override sees every
        // message; the boolean it returns is ignored here.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                handleCommentMessage(message);
                super.handleMessage(message);
            }
        };

        slideRightIn = AnimationUtils.loadAnimation(context, R.anim.slide_right_in);
        slideRightOut = AnimationUtils.loadAnimation(context, R.anim.slide_right_out);
        slideLeftIn = AnimationUtils.loadAnimation(context, R.anim.slide_left_in);
        slideLeftOut = AnimationUtils.loadAnimation(context, R.anim.slide_left_out);
        // Both bus subscriptions are observed on the main thread and added to disposables, so they
        // stop only when a subclass disposes it.
        disposables.add(EventBus.INSTANCE.listen(CommentEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ActionDispatcher(this, 9)));
        disposables.add(EventBus.INSTANCE.listen(ServicePair.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventConsumer(this, 8)));
    }

    public abstract int getContentView();

    public void setService(Service service) {
        this.service = service;
        // thread is dereferenced, so this must only be called after the thread has been loaded.
        thread.service = service;
    }

    public final void loadComments(Service service, Article article, String commentId) {
        this.service = service;
        this.article = article;
        this.commentId = commentId;
        // bindHandler runs before the request so whatever the subclass wires to handler is ready
        // when the thread arrives.
        bindHandler();
        disposables.add(presenter.getCommentThread(service, article).observeOn(AndroidSchedulers.mainThread()).subscribe(new FragmentResultConsumer(this, 3), new ConsumerDispatcher(this, 7)));
    }

    public abstract void populate();

    public abstract void bindHandler();

    public abstract void onCommentsChanged();

    public abstract void updateCommentItem(AdBlockHolder.CommentUpdate info);

    /**
     * Returns true when the message was consumed here; cases 100009 and 500001 act but still fall
     * through to false, as does any unknown code, so a subclass override goes on to its own switch
     * for them.
     */
    public boolean handleCommentMessage(Message message) {
        switch (message.what) {
            case 100001: {
                AdBlockHolder.CommentUpdate info = (AdBlockHolder.CommentUpdate) message.obj;
                startProgress();
                String issueId = thread.issueId;
                Single single;
                // The path is chosen by connectivity at the moment of the vote: connected sends
                // articlecomments/VoteForPost with issueId, postId and the vote as a string, while
                // offline runs LocalVoteCallable with the same issue id, update and service.
                if (NetworkUtils.isConnected()) {
                    String postId = info.comment.id;
                    int vote = info.vote;
                    ApiRequest request = new ApiRequest(service, "articlecomments/VoteForPost");
                    request.addParameter("issueId", issueId);
                    request.addParameter("postId", postId);
                    request.addParameter("vote", String.valueOf(vote));
                    // The server result is mapped together with the original update, so the
                    // success path still has info for the item's position.
                    single = new SingleMap<>(request.execute(), new CommentUpdateMapper(info, 3));
                } else {
                    single = new SingleFromCallable<>(new LocalVoteCallable(issueId, info, service));
                }
                // Both paths end in this one observer, which refreshes the voted item through
                // updateCommentItem on the main thread.
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(result -> updateCommentItem(info), new CallbackDispatcher(this, 10));
                single.observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
                // Kept in disposables so releasing the view cancels a pending vote.
                this.disposables.add(observer);
                return true;
            }
            case 100002: {
                AdBlockHolder.CommentUpdate info = (AdBlockHolder.CommentUpdate) message.obj;
                AlertDialog.Builder deleteDialog = new AlertDialog.Builder(getContext(), R.style.Theme_Pressreader_Info_Dialog_Alert);
                deleteDialog.setTitle(R.string.confirmation);
                deleteDialog.setMessage(R.string.dialogs_dlg_confirm_delete_comment);
                deleteDialog.setNegativeButton(R.string.btn_no, DismissClickListener.INSTANCE);
                // The Yes listener gets info and No only dismisses, so nothing is sent unless the
                // user confirms.
                deleteDialog.setPositiveButton(R.string.btn_yes, new DialogClickListener(this, info, 1));
                deleteDialog.show();
                return true;
            }
            case 100005: {
                Comment comment = (Comment) message.obj;
                startProgress();
                String articleId = thread.articleId;
                String commentKey = comment.key;
                long authorId = comment.authorId;
                // Asks the server whether this comment may be shared by email, passing the article
                // id, comment key and author id; the result arrives on the main thread and goes,
                // with the comment, to ActionHandler.
                ApiRequest request = new ApiRequest(service, "sharing/CheckAccessForEmailSharing");
                request.addParameter("articleId", articleId);
                request.addParameter("contentType", "article");
                request.addParameter("commentKey", commentKey);
                request.addParameter("commentAuthorId", String.valueOf(authorId));
                request.addParameter("useContentProxy", "true");
                Single single = request.execute().observeOn(AndroidSchedulers.mainThread());
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new ActionHandler(this, comment, 2), new TaggedConsumer(this, 11));
                single.subscribe(observer);
                this.disposables.add(observer);
                return true;
            }
            case 100008: {
                Comment comment = (Comment) message.obj;
                Context context = AppContainer.getInstance().appContext;
                // Uses the application context rather than the view's, and copies the comment's
                // text.
                ClipboardHelper.copy(context,
                        "", comment.text, context.getString(R.string.comment_url_copied_to_clipboard));
                return true;
            }
            case 100009: {
                AlertDialog.Builder reportReasonsDialog = new AlertDialog.Builder(getContext());
                Comment comment = (Comment) message.obj;
                reportReasonsDialog.setTitle(R.string.report_reason);
                // The click listener receives the tapped row's index, 0 for spam through 4 for
                // irrelevant, so reordering this array changes the index each reason is delivered
                // as.
                reportReasonsDialog.setItems(
                        new CharSequence[]{
                                getResourceString(R.string.report_spam),
                                getResourceString(R.string.report_unlawful),
                                getResourceString(R.string.report_harassment),
                                getResourceString(R.string.report_indecent),
                                getResourceString(R.string.report_irrelevant)},
                        new CommentDialogClickListener(this, comment, 0));
                reportReasonsDialog
                        .setNegativeButton(R.string.btn_cancel, DialogDismissListener.dismissListener);


                reportReasonsDialog.create().show();
                // Breaks instead of returning, so the method ends with false after the dialog is
                // shown.
                break;
            }
            case 200004: {
                this.startProgress();
                return true;
            }
            case 200005: {
                this.dismissProgress();
                return true;
            }
            case 500001: {
                // obj must be an Exception; its message becomes the body of the error dialog.
                Exception ex = (Exception) message.obj;
                AppContainer c = AppContainer.getInstance();
                c.getSyncService().createDialog(
                        getContext(),
                        getContext().getString(R.string.error_dialog_title),
                        ex.getMessage())
                        .show();
                break;
            }

            default:
                break;
        }

        return false;
    }

    /**
     * ViewFlipper's showPrevious wraps from the first child to the last, so calling this while the
     * list is already shown moves to another child; the slide-right animations mirror the
     * slide-left ones of showAddComment.
     */
    public final void showCommentsList() {
        viewSwitcher.setInAnimation(slideRightIn);
        viewSwitcher.setOutAnimation(slideRightOut);
        viewSwitcher.showPrevious();
        updateHeader();
    }

    public final void showAddComment() {
        viewSwitcher.setInAnimation(slideLeftIn);
        viewSwitcher.setOutAnimation(slideLeftOut);
        viewSwitcher.showNext();
        updateHeader();

    }

    /**
     * titleView and postButton are never assigned in this class, so the subclass must set them
     * before this runs. In the editor, Post is enabled only while the text is non-empty, so ""
     * disables it and "a" enables it; in list mode the title shows thread.commentsCount and stays
     * as it was until a thread is loaded.
     */
    public final void updateHeader() {
        Resources resources = AppContainer.getInstance().appContext.getResources();

        if (isAddCommentShown()) {
            titleView.setText(R.string.new_comment);
            postButton.setText(resources.getString(R.string.comment_post).toUpperCase());
            postButton.setEnabled(!TextUtils.isEmpty(addCommentView.commentText.getText().toString()));
        } else {
            if (thread != null) {
                int commentsCount = thread.commentsCount;
                titleView.setText(resources.getString(R.string.article_comments, commentsCount));
            }
            postButton.setText(resources.getString(R.string.new_comment).toUpperCase());
            postButton.setEnabled(true);
        }
    }

    public final void startProgress() {
        // Posted to the handler and guarded by the null check, so repeated calls show only one
        // dialog; dismissProgress resets the field so the next call can create a new one.
        handler.post(() -> { if (progressDialog == null) progressDialog = ProgressDialog.show(getContext(), null, null, true); });
    }

    /** A modal progress while a comment request runs; dismissProgress ends it. */
    public final void showLoading() {
        // Any open dialog is dismissed first so progressDialog tracks just one.
        dismissProgress();
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public final void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Cleared even when the dialog was no longer showing, so the null check in
            // startProgress lets a new one be created.
            progressDialog = null;
        }
    }

    /**
     * Returns true only when a discard confirmation was shown, with backAction given to its Yes
     * button; false means the editor is not shown or holds nothing to lose, and the caller should
     * go back itself.
     */
    public final boolean confirmDiscardChanges(Runnable backAction) {
        if (viewSwitcher.getCurrentView() instanceof AddCommentView) {
            AddCommentView addCommentView = ((AddCommentView) viewSwitcher.getCurrentView());
            boolean states;
            if (addCommentView.editing) {
                // When editing, the draft counts as changed if its text differs from the edited
                // comment's; with a null edited comment only its attachments count.
                states = addCommentView.editedComment != null && !addCommentView.editedComment.text.equals(addCommentView.commentText.getText().toString());
                if (!states) {
                    if (addCommentView.editedComment != null) {
                        // Changed when an attachment is missing from the edited comment or the counts differ
                        List<CommentAttachment> original = addCommentView.editedComment.attachments;
                        // Example: original [a, b] and current [a, b] match; current [a, c] fails
                        // on c; current [a] passes this loop, but the size check of 1 against 2
                        // marks it changed. Original ids must be non-null because equals is called
                        // on them.
                        for (CommentAttachment attachment : addCommentView.attachments) {
                            boolean found = false;
                            if (original != null) {
                                for (CommentAttachment item : original) {
                                    if (item.id.equals(attachment.id)) {
                                        found = true;
                                        break;
                                    }
                                }
                            }
                            if (!found) {
                                states = true;
                                break;
                            }
                        }
                        if (!states) {
                            states = addCommentView.attachments.size() != (original != null ? original.size() : 0);
                        }
                    } else {
                        states = !addCommentView.attachments.isEmpty();
                    }
                }
            } else {
                // A new comment counts as changed once it has any text or any attachment.
                states = !addCommentView.commentText.getText().toString().isEmpty() || !addCommentView.attachments.isEmpty();
            }

            if (!states) {
                return false;
            }
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext(), R.style.Theme_Pressreader_Info_Dialog_Alert);
            alertDialog.setTitle(R.string.confirmation);
            alertDialog.setMessage(R.string.dialogs_dlg_discard_changes);
            alertDialog.setNegativeButton(R.string.btn_no, CancelClickListener.INSTANCE);
            alertDialog.setPositiveButton(R.string.btn_yes, new RunnableDialogClickListener(backAction));
            alertDialog.show();
            return true;
        }
        return false;
    }

    public final String getResourceString(int type) {
        // Resolved against the application context rather than the view's context.
        return AppContainer.getInstance().appContext.getResources().getString(type);
    }

    public final boolean isAddCommentShown() {
        // Checks the type of the shown child, not its index, so it does not depend on the
        // flipper's child order.
        return viewSwitcher.getCurrentView() instanceof AddCommentView;
    }
}
