package core;

import android.app.Activity;

import app.core.SubscriptionState;
import config.AppConfiguration;
import features.FeatureToggle;
import services.ServiceLocator;

/**
 * Checks, before content opens, that the signed-in account may read it. CallbackDispatcher kind 2
 * takes the answer: access proceeds; a trial with credits left is confirmed first; an inactive
 * subscription goes to its renew or subscribe page; no answer offers a retry. Each dialog's
 * listeners call proceed, retry or cancel here.
 */
public final class SubscriptionChecker {

    /** Posted when an issue's subscription status changed (the order screen reloads that issue). */
    public static final class StatusEvent {
        public final String key;

        public StatusEvent(String key) {
            this.key = key;
        }
    }

    /** The check's settings: whether the trial feature is on. */
    public static final class Config {
        public final FeatureToggle trialFeature;

        public Config(FeatureToggle trialFeature) {
            this.trialFeature = trialFeature;
        }
    }

    /** The account's answers: its subscription and its profile (null until they load). */
    public static final class AccountState {
        public SubscriptionState subscription;
        public Profile profile;
    }

    /** The account's profile as far as the check reads it: access granted other than by subscription. */
    public static final class Profile {
        public final boolean access;

        public Profile(boolean access) {
            this.access = access;
        }

        public boolean hasAccess() {
            return access;
        }
    }

    public final Activity activity;
    public final AppConfiguration appConfig;
    public final Config config;
    public final AccountState accountState = new AccountState();
    public final Runnable onProceed;
    public final Runnable onRetry;

    public SubscriptionChecker(Activity activity, AppConfiguration appConfig, Config config, Runnable onProceed, Runnable onRetry) {
        this.activity = activity;
        this.appConfig = appConfig;
        this.config = config;
        this.onProceed = onProceed;
        this.onRetry = onRetry;
    }

    public void proceed() {
        onProceed.run();
    }

    public void retry() {
        onRetry.run();
    }

    /** The reader declined: the content does not open. */
    public void cancel() {
    }

    public void openSubscriptionUrl(String url) {
        ServiceLocator.getInstance().getRouter().openUrl(activity, url);
    }
}
