/*
 * Contract for one external sign-in provider: its display data (label, icon, layout, button text,
 * priority), whether it is supported, and its login, logout and activity-result steps. authorize
 * and connect both default to startLogin with the same arguments, and release defaults to doing
 * nothing. Results come back through ResultListener, whose subinterfaces add cancel and retry
 * notices.
 */
package auth.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evsanor.pressreader.android.core.Service;

import disposables.AuthResult;

public interface AuthProvider {
    public int getAccountType();

    public String getId();

    public int getIconRes();

    public String getLabel(Context context);

    public int getLayoutResId();

    public int getPriority();

    public String getSubtitle();

    public String getTitle();

    public boolean isSupported();

    public int requestCode();

    public AuthResult startLogin(Activity activity, Service service, boolean flag, String value, ResultListener listener);

    /** startLogin under the name OrderHelper calls (an external account's sign-in for an order). */
    default AuthResult authorize(Activity activity, Service service, boolean flag, String value, ResultListener listener) {
        return startLogin(activity, service, flag, value, listener);
    }

    public AuthResult startSignIn(Activity activity, Service service, ResultListener listener);

    /** Links the provider to the account: its sign-in, run for that account's service. */
    default AuthResult connect(Activity activity, Service service, boolean flag, String value, ResultListener listener) {
        return startLogin(activity, service, flag, value, listener);
    }

    public void logout();
    /**
     * Does nothing unless a provider overrides it.
     */
    default void release() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent);

    public void setLoggedIn(boolean loggedIn);

    int getButtonTextRes();

    public interface ResultListener {
        public void onError(String message);

        public void onResult(String result, boolean flag);
    }

    /**
     * Extends ResultListener with a cancel notice; ResultWithRetry below adds a retry notice in
     * the same way.
     */
    public interface ResultWithCancel extends ResultListener {
        public void onCancel();
    }

    public interface ResultWithRetry extends ResultListener {
        public void onRetry();
    }

}
