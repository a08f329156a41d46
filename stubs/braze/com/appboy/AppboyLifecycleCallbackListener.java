package com.appboy;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stand-in for the Braze (Appboy) SDK's lifecycle listener, which opens and closes Braze sessions
 * as activities start and stop. Braze is an outside engagement service that is not rebuilt here:
 * this one only counts the started activities, the state the real listener keys its sessions on.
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
    @Override public void onActivityStarted(Activity activity) { startedActivities++; }
    @Override public void onActivityResumed(Activity activity) { }
    @Override public void onActivityPaused(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { startedActivities--; }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
