/*
 * Handles a choice in one of two dialogs, chosen by the type given at construction: type 0 reports
 * a comment for abuse from a comments thread view, and any other type selects a file in a settings
 * fragment. target and payload are cast to different classes per type, so the caller must pair
 * them with the matching type. For a report, the clicked item index serves as the reason: online
 * it is posted to the API, offline it goes to ArticleActionLoader. Either way the work runs as a
 * Completable observed on the main thread and held in the view's disposables.
 */
package app.comments;

import android.content.DialogInterface;
import android.util.SparseArray;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import app.content.ReportReasons;
import app.core.NetworkUtils;
import json.JsonUtils;
import comments.Comment;
import app.offline.ArticleActionLoader;
import app.offline.CommentThreadRepository;
import app.settings2.SettingsFragment;
import analytics.ErrorConsumer;
import java.io.File;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;

public final class CommentDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the abuse-report branch; every other value selects the settings-file branch.
     */
    public final int type;
    public final Object payload;
    public final Object target;

    public CommentDialogClickListener(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0: {
                BaseCommentsThreadView view = (BaseCommentsThreadView) this.target;
                Comment comment = (Comment) this.payload;
                int state = BaseCommentsThreadView.initialState;
                Objects.requireNonNull(view);
                // The dialog is dismissed before the report is built, so it closes whatever the
                // request's outcome.
                dialogInterface.dismiss();
                io.reactivex.disposables.CompositeDisposable disposables = view.disposables;
                String commentId = comment.id;
                CommentThreadRepository repository = view.presenter;
                Service service = view.service;
                String articleId = view.article.getArticleId();
                Objects.requireNonNull(repository);
                io.reactivex.Completable completable;
                // Online the report goes to the API, otherwise through ArticleActionLoader
                if (NetworkUtils.isConnected()) {
                    SparseArray<String> reasons = ReportReasons.REASONS;
                    ApiRequest request = new ApiRequest(service, "articlecomments/AbuseReport");
                    JsonUtils.ObjectBuilder builder = new JsonUtils.ObjectBuilder();
                    builder.json.addProperty("commentId", commentId);
                    builder.json.addProperty("articleId", articleId);
                    // The clicked index i is the key into ReportReasons.REASONS; for example,
                    // clicking item 2 sends the string stored under key 2. An index with no entry
                    // gives null from SparseArray.get.
                    String action = ReportReasons.REASONS.get(i);
                    builder.json.addProperty("action", action);
                    request.setBody(builder.json);
                    io.reactivex.Single single = request.post();
                    // Wrapping the POST as a Completable keeps only success or failure, so the
                    // response body is not read.
                    completable = new io.reactivex.internal.operators.completable.CompletableFromSingle<>(single);
                } else {
                    // Offline, the raw index i is passed on instead of a reason string.
                    ArticleActionLoader loader = new ArticleActionLoader(articleId, commentId, i, service);
                    io.reactivex.internal.operators.single.SingleFromCallable single = new io.reactivex.internal.operators.single.SingleFromCallable<>(loader);
                    completable = new io.reactivex.internal.operators.completable.CompletableFromSingle<>(single);
                }
                // Results are delivered on the Android main thread, so the error consumer runs on
                // the UI thread.
                io.reactivex.Completable observed = completable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                EmptyRunnable onComplete = EmptyRunnable.instance;
                ErrorConsumer onError = new ErrorConsumer(view, 9);
                // Success goes to EmptyRunnable, which does nothing; a failure goes to an
                // ErrorConsumer built from the view and the code 9.
                io.reactivex.internal.observers.CallbackCompletableObserver observer = new io.reactivex.internal.observers.CallbackCompletableObserver(onError, onComplete);
                observed.subscribe(observer);
                // Because the observer is in the view's CompositeDisposable, the view can cancel a
                // pending report when it clears its disposables.
                disposables.add(observer);
                return;
            }
            default: {
                SettingsFragment fragment = (SettingsFragment) this.target;
                File file = (File) this.payload;
                SettingsFragment.Companion companion = SettingsFragment.Companion;
                // The fragment must not be null; the check throws before the view model is
                // touched.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getViewModel().selectFile(file);
                // The fragment is refreshed after the view model's selection changes, so it shows
                // the chosen file before the dialog closes.
                fragment.refresh();
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
