package app.auth;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;

import authflow.FragmentConsumer;

import com.auth0.android.Auth0Exception;
import com.auth0.android.authentication.AuthenticationException;
import com.auth0.android.result.Credentials;

import app.content.ExternalAuthApi;

import device.DeviceUtils;

import app.di2.AppContainer;

import download.DialogErrorConsumer;

import kotlin.jvm.internal.Intrinsics;

import analytics.DialogSuccessConsumer;

import ro.u_2;

public final class SignUpCallback implements y3.a_2 {
    public final AuthFragment activity;

    public SignUpCallback(AuthFragment activity) {
        this.activity = activity;
    }

    @Override
    public final void c(Auth0Exception exception) {
        Intrinsics.checkNotNullParameter((AuthenticationException) exception, "error");
        this.activity.finish();
    }

    @Override
    public final void onSuccess(Object o) {
        Credentials result = (Credentials) o;
        Intrinsics.checkNotNullParameter(result, "result");
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.getActivity());
        View progressView = new ProgressBar(this.activity.getActivity());
        int padding = (int) (16 * DeviceUtils.density);
        progressView.setPadding(padding, padding, padding, padding);
        Dialog dialog = builder.setView(progressView).create();
        dialog.show();
        String token = result.a();
        to.a_2 disposables = this.activity.disposables;
        u_2 single = ExternalAuthApi.authorizeToken(AppContainer.getInstance().getServiceManager().getDefaultService(), "auth0", token, "signup", false).u(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        u_2 singleWithProfile = single.o(new FragmentConsumer(this.activity, 1));
        disposables.a(singleWithProfile.C(new DialogSuccessConsumer(dialog, this.activity, 1), new DialogErrorConsumer(dialog, 1)));
    }
}
