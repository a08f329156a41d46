/*
 * Loads the device's account settings once, in the constructor, from the private "account_info"
 * preferences. Missing values are filled with derived ones: the package version name, a user
 * agent, the Android ID or a random UUID, and a random client number. Callers then read and change
 * the public fields in memory and call persist() to write them back in one batch. The install key
 * and a new client number are stored as soon as they are created; everything else reaches disk
 * only through persist().
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.util.Random;
import java.util.UUID;

/**
 * The device's account data: the service it signs in to, its tokens and the identifiers sent with
 * registration requests, with the app's and the device's description (versions, model, user agent).
 * Kept in the preferences file "account_info"; persist() writes it back, all but the password, which
 * is kept in memory only (persist() removes any copy already stored).
 */
public final class AccountInfo {
    public final SharedPreferences preferences;
    public String serviceName;
    public String defaultServiceName;
    public String activeServiceName;
    public String username;
    public String password;
    public String deviceUsername;
    public String deviceId;
    public String carrierId;
    public String advertisingId;
    public String vendorId;
    public String userToken;
    public String serviceToken;
    public String subscriptionToken;
    public String zone;
    public String phpTrackAffId;
    public String phpTrackMp;
    public String gtmDataJson;
    public String projectGutenbergConfig;
    public final String appVersion;
    public final String version;
    public final String clientVersion;
    public final String osVersion = Build.VERSION.RELEASE;
    public final String systemManufacturer = Build.MANUFACTURER;
    public final String systemModel = Build.MODEL;
    public final String systemPlatform = "Android";
    public final String userAgent;
    public final String installKey;
    /** The key the support log bundles are encoded with (LogBundler): this install's key. */
    public final String encodingKey;
    private int clientNumber;
    private int disablePageIndex;

    public AccountInfo(Context context) {
        preferences = context.getSharedPreferences("account_info", Context.MODE_PRIVATE);
        // Falls back to "1.0" when the package lookup fails or reports no version name; all three
        // version fields share the result.
        String versionName = "1.0";
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (name != null) versionName = name;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        appVersion = versionName;
        version = versionName;
        clientVersion = versionName;
        String agent = System.getProperty("http.agent");
        // Uses the system's http.agent property, or else builds one such as "Android 14; <model>".
        userAgent = agent != null ? agent : "Android " + osVersion + "; " + systemModel;
        String key = preferences.getString("install_key", null);
        // The key is created only on the first run and written immediately, so installKey and
        // encodingKey stay the same across launches; persist() never touches this key.
        if (key == null) {
            key = UUID.randomUUID().toString();
            preferences.edit().putString("install_key", key).apply();
        }
        installKey = key;
        encodingKey = key;
        serviceName = preferences.getString("service_name", "PressReader");
        defaultServiceName = preferences.getString("default_service_name", serviceName);
        activeServiceName = preferences.getString("active_service_name", serviceName);
        username = preferences.getString("username", "");
        // Reads a stored password if one exists; persist() removes the key, so after any persist
        // this yields the empty default.
        password = preferences.getString("password", "");
        deviceUsername = preferences.getString("device_username", android.os.Build.MODEL);
        deviceId = preferences.getString("device_id", null);
        // With no stored id, the Android ID is used, or a random UUID when that is null; a derived
        // id is stored only when persist() runs.
        if (deviceId == null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = androidId != null ? androidId : UUID.randomUUID().toString();
        }
        carrierId = preferences.getString("carrier_id", "");
        advertisingId = preferences.getString("advertising_id", "");
        // Defaults to deviceId as just resolved, so deviceId must be set before this line.
        vendorId = preferences.getString("vendor_id", deviceId);
        userToken = preferences.getString("user_token", "");
        serviceToken = preferences.getString("service_token", "");
        subscriptionToken = preferences.getString("subscription_token", "");
        zone = preferences.getString("zone", "");
        phpTrackAffId = preferences.getString("php_track_aff_id", "");
        phpTrackMp = preferences.getString("php_track_mp", "");
        gtmDataJson = preferences.getString("gtm_data_json", "");
        projectGutenbergConfig = preferences.getString("project_gutenberg_config", "");
        clientNumber = preferences.getInt("client_number", 0);
        disablePageIndex = preferences.getInt("disable_page_index", 0);
        // 0 means no number has been stored yet; regenerateClientNumber never yields 0, so this
        // branch runs only until a number is saved.
        if (clientNumber == 0) {
            regenerateClientNumber();
        }
    }

    public int getClientNumber() {
        return clientNumber;
    }

    public int getDisablePageIndex() {
        return disablePageIndex;
    }

    /** The name this device signs in under by key (the client name the account lists it by). */
    public String getLoginData() {
        // A null or empty name falls back to the device model.
        return deviceUsername == null || deviceUsername.isEmpty() ? android.os.Build.MODEL : deviceUsername;
    }

    /** getLoginData under the name the web viewer's sign-in reads. */
    public String getAuthOptions() {
        return getLoginData();
    }

    /** A new random, positive client number, stored at once. */
    public void regenerateClientNumber() {
        // nextInt(Integer.MAX_VALUE - 1) gives 0 to MAX_VALUE - 2, so the result lies in 1 to
        // MAX_VALUE - 1. A draw of 0 becomes 1, which keeps 0 free to mean unset in the
        // constructor.
        clientNumber = 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        preferences.edit().putInt("client_number", clientNumber).apply();
    }

    public void persist() {
        // All mutable fields go into one editor and are written with apply(), so the call returns
        // before the write reaches disk. The password key is removed rather than written, and
        // install_key is left as it is.
        preferences.edit()
                .putString("service_name", serviceName).putString("default_service_name", defaultServiceName)
                .putString("active_service_name", activeServiceName).putString("username", username)
                .remove("password").putString("device_username", deviceUsername)
                .putString("device_id", deviceId).putString("carrier_id", carrierId)
                .putString("advertising_id", advertisingId).putString("vendor_id", vendorId)
                .putString("user_token", userToken).putString("service_token", serviceToken)
                .putString("subscription_token", subscriptionToken).putString("zone", zone)
                .putString("php_track_aff_id", phpTrackAffId).putString("php_track_mp", phpTrackMp)
                .putString("gtm_data_json", gtmDataJson).putString("project_gutenberg_config", projectGutenbergConfig)
                .putInt("client_number", clientNumber).putInt("disable_page_index", disablePageIndex)
                .apply();
    }
}
