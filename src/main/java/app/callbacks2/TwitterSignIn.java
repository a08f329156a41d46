/*
 * Signs a user in through the Twitter SDK and hands the resulting token and secret to the shared
 * social-login completion path. The constructor creates the SDK singleton only if none exists yet.
 * login then builds a TwitterAuthClient, starts authorization and keeps the client in authClient,
 * so that onActivityResult can route the authorization screen's result to the pending request's
 * callback. Both callback outcomes clear authClient, so a result that arrives afterwards is
 * ignored. The remaining getters supply the provider's colors, icons and accessibility text.
 */
package app.callbacks2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import app.library2.ClientConfigRepository;
import auth.dialog.AuthProvider;
import disposables.AuthResult;
import logging.ErrorReporter;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.AuthHandler;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterConfig;

import java.util.concurrent.atomic.AtomicReference;

public final class TwitterSignIn extends SocialLoginProvider {

    /**
     * Non-null only while an authorization started by login is outstanding; onActivityResult reads
     * it to find the pending request, and the success and failure handlers reset it.
     */
    public TwitterAuthClient authClient;

    public TwitterSignIn(Context context) {
        super("twitter", context.getString(R.string.auth_twitter), context.getString(R.string.onboarding_authorization_twitter));
        try {
            TwitterConfig.Builder builder = new TwitterConfig.Builder(context);
            // The app id and secret come from string resources; the builder is used only to supply
            // its context to TwitterConfig.
            TwitterAuthConfig twitterAuthConfig = new TwitterAuthConfig(context.getString(R.string.twitter_app_id), context.getString(R.string.twitter_app_secret));
            TwitterConfig setup = new TwitterConfig(builder.context, twitterAuthConfig);
            // Locking on the Twitter class stops concurrent constructions from creating two SDK
            // instances; an existing instance is kept, so a later configuration is not applied.
            synchronized (Twitter.class) {
                if (Twitter.instance == null) {
                    Twitter.instance = new Twitter(setup);
                }
            }
        } catch (Throwable e) {
            // Initialization failures are reported instead of thrown, so the provider object is
            // still built; login then runs into the problem when it calls Twitter.getInstance.
            ErrorReporter.report(e);
        }
    }

    @Override
    public final AuthResult login(Activity activity, final Service service, final boolean isNewUser, String loginHint, final AuthProvider.ResultListener resultListener) {
        // Any client from an earlier attempt is dropped, so the null check below creates a fresh
        // client for each login.
        this.authClient = null;
        try {
            // An IllegalStateException is reported and passed to the base login, whose result is
            // returned. Any other failure is reported and ends the login with null.
            Twitter.getInstance();
        } catch (IllegalStateException e) {
            ErrorReporter.report(e);
            return super.login(activity, service, isNewUser, loginHint, resultListener);
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return null;
        }
        if (this.authClient == null) {
            this.authClient = new TwitterAuthClient();
        }
        // The outcome arrives asynchronously through this callback, and login returns null at
        // once, so the caller receives the result through resultListener.
        this.authClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public final void success(Result<TwitterSession> result) {
                TwitterSignIn.this.authClient = null;
                // The credential is the token and secret joined by a dollar sign, e.g. token "abc"
                // and secret "xyz" give "abc$xyz"; the mode is always signup and isNewUser is
                // passed through unchanged.
                SocialLoginProvider.completeLogin(service, TwitterSignIn.this.providerId,
                        String.format("%s$%s", ((TwitterAuthToken) ((TwitterSession) result.data).getAuthToken()).token,
                                ((TwitterAuthToken) ((TwitterSession) result.data).getAuthToken()).secret),
                        ClientConfigRepository.AuthMode.signup, isNewUser, resultListener);
            }

            @Override
            public final void failure(TwitterException twitterException) {
                TwitterSignIn.this.authClient = null;
                String message = twitterException.getMessage();
                boolean ignored = false;
                // Only a TwitterAuthException with a non-empty message is checked for the silent
                // cases; any other exception, or an empty message, is passed to
                // resultListener.onError.
                if ((twitterException instanceof TwitterAuthException) && !TextUtils.isEmpty(message)) {
                    // cancelled or generically failed authorizations are not reported
                    if (message.contains("request was canceled") || message.equals("Authorize failed.")) {
                        ignored = true;
                    }
                    if (ignored) {
                        return;
                    }
                }
                resultListener.onError(message);
            }
        });
        return null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The field is checked first, so a result that arrives after the callback has cleared it,
        // or before any login, is ignored.
        TwitterAuthClient client = this.authClient;
        // 140 is the request code of the Twitter authorization screen
        if (client != null && requestCode == 140) {
            TwitterAuthClient currentClient = this.authClient;
            Twitter.getLogger().debug("Twitter", "onActivityResult called with " + requestCode + " " + resultCode);
            // An empty pending request in the SDK's auth state means no authorization is in
            // progress, so the result is logged and dropped.
            if (((AtomicReference) currentClient.authState.pendingRequest).get() == null) {
                Twitter.getLogger().error("Twitter", "Authorize not in progress", null);
                return;
            }
            AuthHandler request = (AuthHandler) ((AtomicReference) currentClient.authState.pendingRequest).get();
            boolean handled = false;
            if (request != null) {
                // A pending request with a different request code is left in place and not marked
                // handled.
                if (request.requestCode == requestCode) {
                    Callback<TwitterSession> callback = request.callback;
                    if (callback != null) {
                        // If user_id is missing, it becomes 0.
                        if (resultCode == Activity.RESULT_OK) {
                            // On success the session is rebuilt from the "tk", "ts", "screen_name"
                            // and "user_id" extras, and callback.success runs the success handler
                            // in login.
                            String token = intent.getStringExtra("tk");
                            String secret = intent.getStringExtra("ts");
                            String screenName = intent.getStringExtra("screen_name");
                            long userId = intent.getLongExtra("user_id", 0L);
                            TwitterAuthToken twitterAuthToken = new TwitterAuthToken(token, secret);
                            callback.success(new Result<>(new TwitterSession(twitterAuthToken, userId, screenName), null));
                        } else if (intent != null && intent.hasExtra("auth_error")) {
                            callback.failure((TwitterAuthException) intent.getSerializableExtra("auth_error"));
                        } else {
                            callback.failure(new TwitterAuthException("Authorize failed."));
                        }
                    }
                    handled = true;
                }
                // The pending request is cleared only after a matching result, so a repeated
                // result for the same request stops at the empty-request check above.
                if (handled) {
                    ((AtomicReference) currentClient.authState.pendingRequest).set(null);
                }
            }
        }
    }

    @Override
    public final int getAccentColor() {
        // Accent and background both use blue; the brand color is the separate Twitter color.
        return R.color.blue;
    }

    @Override
    public final int getBackgroundColor() {
        return R.color.blue;
    }

    @Override
    public final int getBrandColor() {
        return R.color.twitter_color;
    }

    @Override
    public final String getContentDescription(Context context) {
        return context.getString(R.string.onboarding_authorization_twitter_content_description);
    }

    @Override
    public final int getForegroundColor() {
        return R.color.white;
    }

    @Override
    public final int getIconRes() {
        return R.drawable.ic_twitter;
    }

    @Override
    public final int getSmallIconRes() {
        return R.drawable.ic_twitter_icon;
    }
}
