/*
 * Handles the result of an Auth0 sign-up for an AuthFragment. On failure it only calls finish on
 * the fragment. On success it shows a progress dialog and exchanges the Auth0 ID token with the
 * app's server as an "auth0" provider with a "signup" mode. The result then continues through
 * DispatchingCallback and ends in ClickDispatcher on success or DialogErrorConsumer on error, and
 * both of these receive the dialog.
 */
package app.auth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;

import app.deeplink.DispatchingCallback;

import com.auth0.android.Auth0Exception;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.result.Credentials;

import app.content.ExternalAuthApi;

import device.DeviceUtils;

import app.di2.AppContainer;

import download.DialogErrorConsumer;

import kotlin.jvm.internal.Intrinsics;

import analytics.ClickDispatcher;

import io.reactivex.Single;

public final class SignUpCallback implements com.auth0.android.callback.Callback {
    public final AuthFragment activity;

    public SignUpCallback(AuthFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Auth0Exception exception) {
        Intrinsics.checkNotNullParameter((AuthenticationException) exception, "error");
        this.activity.finish();
    }

    @Override
    public final void onSuccess(Object o) {
        Credentials result = (Credentials) o;
        Intrinsics.checkNotNullParameter(result, "result");
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.getActivity());
        View progressView = new ProgressBar(this.activity.getActivity());
        // Converts 16 density-independent pixels to raw pixels: at density 2.0 the padding is 32
        // px.
        int padding = (int) (16 * DeviceUtils.density);
        progressView.setPadding(padding, padding, padding, padding);
        Dialog dialog = builder.setView(progressView).create();
        dialog.show();
        String token = result.getIdToken();
        io.reactivex.disposables.CompositeDisposable disposables = this.activity.disposables;
        // Results are observed on the Android main thread so that the later steps can touch views
        // and the dialog.
        Single single = ExternalAuthApi.authorizeToken(AppContainer.getInstance().getServiceManager().getDefaultService(), "auth0", token, "signup", false).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        Single singleWithProfile = single.flatMap(new DispatchingCallback(this.activity, 1));
        // The subscription is kept in the fragment's CompositeDisposable, so disposing that
        // container cancels a pending exchange.
        disposables.add(singleWithProfile.subscribe(new ClickDispatcher(dialog, this.activity, 1), new DialogErrorConsumer(dialog, 1)));
    }
}
