package signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import auth.dialog.AuthProvider;
import disposables.AuthResult;

/**
 * The e-mail sign-in provider (registered last by AppBootstrap). Signing in with e-mail and
 * password is the sign-in screen's own form, so this provider is not offered as a network button
 * (isSupported is false): it names the "email" provider among the registered ones, and a login
 * started through it asks the listener for nothing.
 */
public final class EmailSignIn implements AuthProvider {
    public static final String ID = "email";
    private boolean loggedIn;

    @Override
    public int getAccountType() {
        return 0;
    }

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_email;
    }

    @Override
    public String getLabel(Context context) {
        return context.getString(R.string.auth_email);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.authorization_social_round_button;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getSubtitle() {
        return null;
    }

    @Override
    public String getTitle() {
        return ID;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public int requestCode() {
        return 0;
    }

    /** The form of the sign-in screen signs in; nothing is started here. */
    @Override
    public AuthResult startLogin(Activity activity, Service service, boolean flag, String value, ResultListener listener) {
        return null;
    }

    @Override
    public AuthResult startSignIn(Activity activity, Service service, ResultListener listener) {
        return startLogin(activity, service, false, null, listener);
    }

    @Override
    public void logout() {
        loggedIn = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    @Override
    public int getButtonTextRes() {
        return R.string.auth_email;
    }
}
