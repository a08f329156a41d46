/*
 * Submits account changes for a view and reports the result. login builds one Completable, an
 * e-mail update chained before a password change when a new e-mail is given and otherwise just the
 * password change, then observes it on the main thread behind a ProgressTransformer. Success runs
 * DeferredAction type 0, which sets completed and reloads the view; errors go to ResponseConsumer
 * type 1. The subscription joins the inherited disposables.
 */
package app.ui.dialog;

import accounts.ResponseConsumer;

import app.content.AccountApi;
import app.host.ContextHost;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import app.progress.ProgressTransformer;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import base.BasePresenter;

public final class LoginPresenter extends BasePresenter {
    /**
     * Set to true by DeferredAction type 0 after a successful login call.
     */
    public boolean completed;
    public final Service service;
    public final UserInfo userInfo;
    public final ContextHost view;

    public LoginPresenter(ContextHost view, Service service, UserInfo userInfo) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(service, "service");
        this.view = view;
        this.service = service;
        this.userInfo = userInfo;
    }

    public final void login(String username, String oldPassword, String newEmail) {
        Completable completable;
        // An empty string is treated like null, so "" skips the e-mail update.
        if (!(newEmail == null || newEmail.length() == 0)) {
            Service service = this.service;
            UserInfo userInfo = new UserInfo();
            // The UserInfo sent to updateEmail carries only the new e-mail.
            userInfo.email = newEmail;
            // The e-mail is updated first, then the password change runs.
            completable = AccountApi.updateEmail(service, userInfo).andThen(AccountApi.changePassword(service, username, oldPassword));
        } else {
            UserInfo currentUser = this.userInfo;
            if (currentUser == null) {
                completable = AccountApi.changePassword(this.service, username, oldPassword);
            } else {
                CharSequence name = currentUser.name;
                if (name == null || name.length() == 0) {
                    completable = AccountApi.changePassword(this.service, username, oldPassword);
                } else {
                    completable = AccountApi.changePassword(this.service, username, oldPassword);
                }
            }
        }
        ((CompositeDisposable) this.disposables).add(completable.observeOn(AndroidSchedulers.mainThread()).compose(new ProgressTransformer<>(this.view.getContext())).subscribe(new DeferredAction(this, 0), new ResponseConsumer(this, 1)));
    }
}
