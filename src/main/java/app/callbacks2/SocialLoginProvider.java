package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import app.content.ExternalAuthApi;
import app.library2.ClientConfigRepository;
import auth.dialog.AuthProvider;
import disposables.AuthResult;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Base of the sign-in providers of social networks (Twitter): the provider's id and texts, the
 * sign-in it starts, and the last step they share, where the network's token is traded with the
 * content server for the app's own auth key (ExternalAuth/AuthorizeToken).
 */
public abstract class SocialLoginProvider implements AuthProvider {
    /** The request code the provider's sign-in screen answers with (Twitter's authorization screen: 140). */
    public static final int REQUEST_CODE = 140;

    public final String providerId;
    public final String title;
    public final String subtitle;
    public boolean loggedIn;

    public SocialLoginProvider(String providerId, String title, String subtitle) {
        this.providerId = providerId;
        this.title = title;
        this.subtitle = subtitle;
    }

    /**
     * Starts the network's sign-in; the subclass does the network's part. This base part runs when
     * the network's SDK is not ready: it says so to the listener.
     */
    public AuthResult login(Activity activity, Service service, boolean isNewUser, String loginHint, AuthProvider.ResultListener resultListener) {
        resultListener.onError(activity.getString(R.string.error_network_error));
        return null;
    }

    /**
     * Trades the network's token for the app's auth key; the listener gets the key and whether the
     * user is new (TaskConsumer kind 0), or the error.
     */
    public static void completeLogin(Service service, String providerId, String token, ClientConfigRepository.AuthMode mode,
                                     boolean isNewUser, AuthProvider.ResultListener listener) {
        ExternalAuthApi.authorizeToken(service, providerId, token, mode.name(), !isNewUser)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TaskConsumer(listener, 0), error -> listener.onError(error.getMessage()));
    }

    public abstract int getAccentColor();

    public abstract int getBackgroundColor();

    public abstract int getBrandColor();

    public abstract String getContentDescription(Context context);

    public abstract int getForegroundColor();

    public abstract int getSmallIconRes();

    @Override
    public abstract void onActivityResult(int requestCode, int resultCode, Intent intent);

    @Override
    public int getAccountType() {
        return 0;
    }

    @Override
    public String getId() {
        return providerId;
    }

    @Override
    public String getLabel(Context context) {
        return title;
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
        return subtitle;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public int requestCode() {
        return REQUEST_CODE;
    }

    @Override
    public AuthResult startLogin(Activity activity, Service service, boolean flag, String value, AuthProvider.ResultListener listener) {
        return login(activity, service, flag, value, listener);
    }

    @Override
    public AuthResult startSignIn(Activity activity, Service service, AuthProvider.ResultListener listener) {
        return login(activity, service, false, null, listener);
    }

    @Override
    public void logout() {
        loggedIn = false;
    }

    @Override
    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    @Override
    public int getButtonTextRes() {
        return 0;
    }
}
