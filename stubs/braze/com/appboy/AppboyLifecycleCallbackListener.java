package com.appboy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.appboy.ui.inappmessage.AppboyInAppMessageManager;

/**
 * Stand-in for the Braze (Appboy) SDK's lifecycle listener, which opens and closes Braze sessions
 * as activities start and stop. Braze is an outside engagement service that is not rebuilt here:
 * this one counts the started activities, the state the real listener keys its sessions on, opens
 * a session when the first one starts, and with in-app messaging on registers each resumed activity
 * with the in-app message manager (and unregisters it when paused).
 */
public class AppboyLifecycleCallbackListener implements Application.ActivityLifecycleCallbacks {
    public final boolean sessionHandlingEnabled;
    public final boolean inAppMessagingEnabled;
    public int startedActivities;

    public AppboyLifecycleCallbackListener(boolean sessionHandlingEnabled, boolean inAppMessagingEnabled) {
        this.sessionHandlingEnabled = sessionHandlingEnabled;
        this.inAppMessagingEnabled = inAppMessagingEnabled;
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }

    @Override public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0 && sessionHandlingEnabled) Appboy.getInstance(activity).openSession(activity);
    }

    @Override public void onActivityResumed(Activity activity) {
        if (inAppMessagingEnabled) AppboyInAppMessageManager.getInstance().registerInAppMessageManager(activity);
    }

    @Override public void onActivityPaused(Activity activity) {
        if (inAppMessagingEnabled) AppboyInAppMessageManager.getInstance().unregisterInAppMessageManager(activity);
    }

    @Override public void onActivityStopped(Activity activity) { startedActivities--; }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
