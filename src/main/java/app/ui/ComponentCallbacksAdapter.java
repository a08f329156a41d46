/*
 * Empty ComponentCallbacks2 base whose subclasses override the configuration and trim callbacks.
 * onLowMemory is final and does nothing, and a null configuration fails the Kotlin null check.
 */
package app.ui;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import kotlin.jvm.internal.Intrinsics;

public class ComponentCallbacksAdapter implements ComponentCallbacks2 {

    @Override
    public void onConfigurationChanged(Configuration config) {
        Intrinsics.checkNotNullParameter(config, "configuration");
    }

    @Override
    public final void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
    }
}
