/*
 * Loads the user profile for an account view and reports failures. loadIssues feeds one observer
 * from either a fresh profile request or the cached userInfo, delivering on the Android main
 * thread; ErrorStateConsumer type 1 gets the profile and ResultConsumer type 0 gets errors,
 * logging them, refreshing the view and toasting a network error. The observer joins the inherited
 * disposables so it is released with the presenter.
 */
package app.ui.dialog;

import accounts.ErrorStateConsumer;

import android.widget.Toast;

import app.content.AccountApi;
import app.host.AccountHost;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import base.BasePresenter;

import io.reactivex.internal.observers.ConsumerSingleObserver;

public class InfoPresenter extends BasePresenter {
    public final Service service;
    public AccountHost view;
    public UserInfo userInfo;

    public InfoPresenter(Service service, AccountHost view, UserInfo userInfo) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.service = service;
        this.view = view;
        this.userInfo = userInfo;
    }

    /**
     * Overridable hook; ErrorDialogPresenter replaces this long toast with a dialog.
     */
    public void showError(Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        Toast.makeText(this.view.getContext(), throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    public final void loadIssues(boolean refresh) {
        ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(new ErrorStateConsumer(this, 1), new ResultConsumer(this, 0));
        UserInfo userInfo = this.userInfo;
        // A cached user is reused unless a refresh is requested.
        if (userInfo == null || refresh) {
            // The session is cleared only before a network fetch, not when the cached user is
            // replayed.
            this.view.clearSession();
            AccountApi.getProfile(this.service).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        } else {
            Single.just(userInfo).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
        }
        ((CompositeDisposable) this.disposables).add(subscriber);
    }
}
