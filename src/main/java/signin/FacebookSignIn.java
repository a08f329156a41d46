package signin;

import android.content.Context;
import android.content.Intent;

import com.evsanor.kioskoymas.android.hc.R;

import app.callbacks2.SocialLoginProvider;
import app.di2.AppContainer;

/**
 * The Facebook sign-in provider (registered by AppBootstrap when a Facebook app id is set). Facebook's sign-in SDK is a sign-in service and
 * is not part of this build, so the base login runs: it tells the listener that the sign-in is not
 * available, and the user stays signed out. Tokens it would get are traded like the other
 * networks' (SocialLoginProvider.completeLogin).
 */
public final class FacebookSignIn extends SocialLoginProvider {

    /** Its texts come from the app's context (the container exists before AppBootstrap registers it). */
    public FacebookSignIn() {
        this(AppContainer.getInstance().appContext);
    }

    public FacebookSignIn(Context context) {
        super("facebook", context.getString(R.string.auth_facebook), context.getString(R.string.onboarding_authorization_facebook));
    }

    /** Nothing is pending: the SDK's sign-in screen is never opened here. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public int getAccentColor() {
        return R.color.facebook_color;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.facebook_color;
    }

    @Override
    public int getBrandColor() {
        return R.color.facebook_color;
    }

    @Override
    public String getContentDescription(Context context) {
        return context.getString(R.string.auth_facebook);
    }

    @Override
    public int getForegroundColor() {
        return R.color.white;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_facebook;
    }

    @Override
    public int getSmallIconRes() {
        return R.drawable.ic_facebook;
    }
}
