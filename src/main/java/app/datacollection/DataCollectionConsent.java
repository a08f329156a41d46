/*
 * Decides once, at construction, whether automatic data collection is on for one app name, and
 * keeps that flag next to the given listener. A value stored in preferences wins when present.
 * Otherwise the value in the manifest meta-data is used. When neither exists, collection defaults
 * to enabled.
 */
package app.datacollection;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.consent.ConsentListener;

import androidx.core.content.ContextCompat;

public final class DataCollectionConsent {

    public final ConsentListener listener;

    /**
     * Public and mutable; only its starting value is computed here.
     */
    public boolean enabled;

    public DataCollectionConsent(Context context, String appName, ConsentListener listener) {
        // Where the platform provides one, the context is swapped before the preferences are
        // opened, so the file is read from the storage of the returned context.
        Context storageContext = ContextCompat.createDeviceProtectedStorageContext(context);
        if (storageContext != null) {
            context = storageContext;
        }

        // Each app name gets its own preferences file, so two names never share a stored flag.
        String prefFileName = "com.google.firebase.common.prefs:" + appName;
        SharedPreferences sharedPrefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);

        this.listener = listener;
        this.enabled = isAutoDataCollectionEnabled(context, sharedPrefs);
    }

    private boolean isAutoDataCollectionEnabled(Context appContext, SharedPreferences prefs) {
        // Checking contains first lets a stored false override the manifest; getBoolean alone
        // could not tell a missing key from one written as true.
        if (prefs.contains("firebase_data_collection_default_enabled")) {
            return prefs.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            try {
                PackageManager packageManager = appContext.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo =
                        packageManager.getApplicationInfo(appContext.getPackageName(), 128);
                    if (applicationInfo != null
                        && applicationInfo.metaData != null
                        && applicationInfo.metaData.containsKey(
                        "firebase_data_collection_default_enabled")) {
                        return applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            // Reached when the key is in neither place, the package manager is null, or the
            // package lookup throws, so an app with no setting collects by default.
            return true;
        }
    }
}
