/*
 * Lazily creates one process-wide tracker whose constructor checks the stored install record
 * against the running version name. It saves a fresh record when the stored value is missing,
 * empty or names another version. The constructor also keeps the settings object in a field.
 */
package app.core;

import android.text.TextUtils;

import config.AppContext;
import app.di2.AppContainer;
import dates.DateFormats;

import java.text.SimpleDateFormat;

public final class AppVersionTracker {
    public static AppVersionTracker instance;
    public long sessionStart;
    public int startedCount;
    public AppContext settings;

    public AppVersionTracker() {
        AppContext preferences = settings = AppContainer.getInstance().appComponent.appContextProvider.get();
        String installationInfo = preferences.prefs.getString("current_version_installed_time", null);
        // Reading the field initializes DateFormats.
        SimpleDateFormat dateFormat = DateFormats.defaultFormat;
        if (!TextUtils.isEmpty(installationInfo)) {
            // The record is split on a literal pipe and only its first part is compared, so
            // "5.1|x" stored while "5.2" runs leads to a new save.
            String[] parts = installationInfo.split("\\|");
            if (!preferences.appInfo.versionName.equals(parts[0])) {
                preferences.saveCurrentVersionInstalledTime();
            }
        } else {
            preferences.saveCurrentVersionInstalledTime();
        }
    }

    public static AppVersionTracker getInstance() {
        if (instance == null) {
            // The null check is repeated inside the class lock so that threads racing on first use
            // construct only one tracker.
            synchronized (AppVersionTracker.class) {
                if (instance == null) {
                    instance = new AppVersionTracker();
                }
            }
        }

        return instance;
    }
}
