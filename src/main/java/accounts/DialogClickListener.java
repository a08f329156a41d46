/*
 * Runs the confirmed action of two dialogs, chosen by kind: cancelling a bundle from the account
 * details screen, or deleting a comment from a comments thread. Both branches dismiss the dialog
 * first. Each then starts an RxJava request whose result is delivered on the main thread. The
 * observer is registered in the owning screen's CompositeDisposable so it can be disposed with
 * that screen's other work.
 */
package accounts;

import android.content.DialogInterface;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.article.presenter.ActionHandler;
import app.content.CancelBundleTask;
import app.offline.CommentDeleteTask;
import app.ui.callbacks.ResultConsumer2;
import app.ui.dialog.ResponseHandler;
import products.Product;
import comments.Comment;
import comments.CommentThread;
import adapters.AdBlockHolder;
import app.core.NetworkUtils;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import com.google.gson.JsonNull;
import io.reactivex.disposables.CompositeDisposable;
import observers.ItemObserver;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;
import app.progress.ProgressTransformer;

/**
 * Confirmation handler for cancelling a bundle and deleting a comment; {@code kind} selects the case.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * 0 = bundle cancellation, with first an AccountDetailsFragment and second a Product. Any
     * other value = comment deletion, with first a BaseCommentsThreadView and second a
     * CommentViewHolder.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public DialogClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                AccountDetailsFragment fragment = (AccountDetailsFragment) this.first;
                Product result = (Product) this.second;

                dialog.dismiss();
                // The cancel task runs on the io scheduler, and its completion is delivered on the
                // main thread, where RemoveItemRunnable and ActionHandler touch the fragment.
                Completable cancelRequest = new CompletableFromAction(new CancelBundleTask(result.id, fragment.service))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
                // The request passes through a ProgressTransformer built on the fragment's context
                // before anything subscribes.
                Completable boundRequest = (Completable) new ProgressTransformer<>(fragment.getContext()).apply(cancelRequest);
                RemoveItemRunnable onRemoved = new RemoveItemRunnable(fragment, result);
                ActionHandler onError = new ActionHandler(fragment, 1);
                // CallbackCompletableObserver takes the error consumer first and the completion
                // action second, so onRemoved runs only after the cancel task completes without
                // error.
                CallbackCompletableObserver subscriber = new CallbackCompletableObserver(onError, onRemoved);
                boundRequest.subscribe(subscriber);
                // Registering the subscriber lets the fragment's disposables cancel the request if
                // it is still running when they are disposed.
                fragment.disposables.add(subscriber);
                break;
            }
            default: {
                BaseCommentsThreadView threadView = (BaseCommentsThreadView) this.first;
                AdBlockHolder.CommentViewHolder viewHolder = (AdBlockHolder.CommentViewHolder) this.second;

                dialog.dismiss();
                threadView.showLoading();
                CompositeDisposable disposables = threadView.disposables;
                Service service = threadView.service;
                CommentThread thread = threadView.thread;
                String issueId = thread.issueId;
                String articleId = thread.articleId;
                Comment comment = viewHolder.comment;
                Single<JsonElement> request;
                // Connectivity is checked once, at click time, and decides whether the server or
                // the local task handles the deletion.
                if (NetworkUtils.isOnline()) {
                    // Locale.US keeps the formatting independent of the device locale; e.g. issue
                    // a1, article b2 and comment 7 give issueId=a1&articleId=b2&postId=7, sent as
                    // a form-encoded body.
                    String body = String.format(Locale.US, "issueId=%s&articleId=%s&postId=%s", issueId, articleId, comment.id);
                    ApiRequest apiRequest = new ApiRequest(service, "articlecomments/DeleteComment");
                    apiRequest.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
                    apiRequest.body = body;
                    request = apiRequest.execute();
                } else {
                    // Offline: the deletion is handled locally
                    Completable deletion = new CompletableFromAction(new CommentDeleteTask(comment, service, issueId, articleId));
                    // toSingleDefault makes the offline path emit JsonNull.INSTANCE after the task
                    // completes, so both branches yield a Single<JsonElement> for the same
                    // observer.
                    request = deletion.toSingleDefault(JsonNull.INSTANCE);
                }
                Single mainThreadRequest = request.observeOn(AndroidSchedulers.mainThread());
                // Success goes to ResultConsumer2 with kind 1 and errors go to ResponseHandler
                // with kind 11; both receive the thread view, whose loading state was switched on
                // above.
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new ResultConsumer2(threadView, viewHolder, 1), new ResponseHandler(threadView, 11));
                mainThreadRequest.subscribe(observer);
                disposables.add(observer);
                break;
            }
        }
    }
}
