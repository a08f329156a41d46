package signin;

import android.content.Context;
import android.content.Intent;

import com.evsanor.kioskoymas.android.hc.R;

import app.callbacks2.SocialLoginProvider;
import app.di2.AppContainer;

/**
 * The Google sign-in provider (registered by AppBootstrap when Google Play services are available). Google's sign-in SDK is a sign-in service and
 * is not part of this build, so the base login runs: it tells the listener that the sign-in is not
 * available, and the user stays signed out. Tokens it would get are traded like the other
 * networks' (SocialLoginProvider.completeLogin).
 */
public final class GoogleSignIn extends SocialLoginProvider {

    /** Its texts come from the app's context (the container exists before AppBootstrap registers it). */
    public GoogleSignIn() {
        this(AppContainer.getInstance().appContext);
    }

    public GoogleSignIn(Context context) {
        super("google", context.getString(R.string.auth_google), context.getString(R.string.onboarding_authorization_google));
    }

    /** Nothing is pending: the SDK's sign-in screen is never opened here. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public int getAccentColor() {
        return R.color.google_color;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.google_color;
    }

    @Override
    public int getBrandColor() {
        return R.color.google_color;
    }

    @Override
    public String getContentDescription(Context context) {
        return context.getString(R.string.auth_google);
    }

    @Override
    public int getForegroundColor() {
        return R.color.white;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_google;
    }

    @Override
    public int getSmallIconRes() {
        return R.drawable.ic_google;
    }
}
