/*
 * Reads and writes the settings screens' options. Each option is kept in one of three places: a
 * boolean or int key in the shared preferences, a field or method of AppContext (fields are
 * followed by save), or a flag of the global AppConfiguration. Writes to the preferences use
 * apply, so later reads see them at once while the disk write finishes in the background.
 * Configuration flags only say whether a feature exists and have no setter. A missing
 * configuration counts as no feature, except in the ads-free and smart-zoom checks, which return
 * true then.
 */
package repository;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import config.AppConfiguration;
import config.AppContext;
import files.FileUtils;

/**
 * The user's settings as the settings screens read and change them. They live in the app's
 * preferences (AppContext), where the reader, the library clean-up and the start-up read them.
 */
public class SettingsRepository {
    public final AppContext settings;
    /**
     * Taken from AppContext rather than opened here, so both work on one preferences store.
     */
    public final SharedPreferences prefs;

    public SettingsRepository(AppContext settings) {
        this.settings = settings;
        this.prefs = settings.preferences;
    }

    /**
     * Read on every call, so a configuration that loads later is seen. It may be null, and each
     * caller here checks for that first.
     */
    private AppConfiguration config() {
        return AppConfiguration.instance;
    }

    private boolean get(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    private void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    // The main settings screen: ads, privacy and debug flags

    public boolean isDebug() {
        return get("debug_enabled", false);
    }

    public void enableDebugMode(boolean enabled) {
        put("debug_enabled", enabled);
    }

    /** Whether the privacy (data collection) section applies. */
    public boolean checkNgs() {
        // False until a configuration is loaded.
        return config() != null && config().consentSettings.enabled;
    }

    public boolean isAdsFreeUser() {
        // The default is inverted here: with no configuration the user counts as ads-free, so
        // shouldShowAds returns false.
        return config() == null || !config().ads.isEnabled;
    }

    public boolean isAdsFlex() {
        return get("ads_flex", false);
    }

    public boolean isAdsFree() {
        return get("ads_free", false);
    }

    // Tabs, downloads and the other stored choices

    public boolean isForYouEnabled() {
        return config() != null && config().feedSettings.enabled;
    }

    /** Unpicked, the start is the home: For you while the feed is on (the settings' list: Downloaded, For you, ...). */
    public int getDefaultTabIndex() {
        // The fallback is worked out at read time. With no stored choice, the result moves from 0
        // to 1 once the feed turns on. For example, feed on and no key gives 1.
        return prefs.getInt("default_tab_index", isForYouEnabled() ? 1 : 0);
    }

    /**
     * Uses the same key as getDefaultTabIndex, which setStartScreenIndex writes.
     */
    public int getStartScreenIndex() {
        return getDefaultTabIndex();
    }

    public void setStartScreenIndex(int index) {
        prefs.edit().putInt("default_tab_index", index).apply();
    }

    public boolean isNotificationsEnabled() {
        // Of the flags read through get, this is the only one that is on until it is turned off.
        return get("notifications_enabled", true);
    }

    public boolean isAutoDownloadEnabled() {
        return get("auto_download", false);
    }

    public boolean isWifiOnly() {
        // Derived rather than stored: it is the negation of AppContext's mobile-data switch, and
        // there is no setter here.
        return !settings.isMobileDataEnabled();
    }

    public boolean isKeepScreenOn() {
        return get("keep_screen_on", false);
    }

    public boolean isDarkMode() {
        return settings.isDarkMode(settings.context);
    }

    public boolean shouldShowAds() {
        // As the inverse of isAdsFreeUser, this is also false while no configuration is loaded.
        return !isAdsFreeUser();
    }

    public boolean isAvailable(Service service) {
        // Only a null check: any non-null service counts as available.
        return service != null;
    }

    public void deleteFile(File file) {
        FileUtils.deleteRecursive(file);
    }

    /** How many issues of a title My Library keeps (the clean-up); below 1 keeps all. */
    public int getAutoCleanup() {
        // With nothing saved this returns -1, which means keep all.
        return prefs.getInt("auto_cleanup_period", -1);
    }

    public void setAutoCleanup(int days) {
        // Saved through AppContext's own method. getAutoCleanup reads the auto_cleanup_period key
        // back directly.
        settings.setAutoCleanUpPeriod(days);
    }

    public void resetTips() {
        put("tips_shown", false);
    }

    public String getSmartEditionTitle() {
        return settings.context.getString(R.string.app_name);
    }

    // Storage

    public File getCustomStoragePath() {
        String path = prefs.getString("custom_storage_path", null);
        // No stored path gives null, meaning there is no custom location, and getCurrentStorage
        // passes that null on.
        return path == null ? null : new File(path);
    }

    public File getCurrentStorage() {
        return getCustomStoragePath();
    }

    public void setCustomStoragePath(File path) {
        // A null path stores null, which SharedPreferences treats as removing the key, so the
        // getter returns null again.
        prefs.edit().putString("custom_storage_path", path == null ? null : path.getAbsolutePath()).apply();
    }

    public void setDataAccessEnabled(boolean enabled) {
        put("data_access", enabled);
    }

    public boolean isDeliveryEnabled() {
        return settings.isBackgroundDownloadEnabled();
    }

    public void setDeliveryEnabled(boolean enabled) {
        put("background_download", enabled);
    }

    public boolean isInternalStorageEnabled() {
        return settings.isInternalStorageAllowed();
    }

    public void setInternalStorageEnabled(boolean enabled) {
        put("internal_storage", enabled);
    }

    public boolean isAccordionEnabled() {
        return get("accordion", false);
    }

    public void setAccordionEnabled(boolean enabled) {
        put("accordion", enabled);
    }

    public boolean isDataManagementEnabled() {
        return true;
    }

    // Sections shown by configuration

    public boolean isHotspotSectionEnabled() {
        // Asks the media store of the global AppContainer on each call, so the container must
        // already be set up.
        return app.di2.AppContainer.getInstance().getMediaStore().hotspotSettings.isAvailable();
    }

    public boolean isInformationSectionEnabled() {
        return true;
    }

    public boolean isPublishersSectionEnabled() {
        return true;
    }

    public boolean isDebugSectionEnabled() {
        // The debug section follows debug_enabled (enableDebugMode), not the debug_mode key that
        // isDebugModeEnabled reads.
        return isDebug();
    }

    public boolean isDebugModeEnabled() {
        // debug_mode is the key that DebugRepository.setDebugMode writes.
        return get("debug_mode", false);
    }

    public void resetHotspot() {
        // The key is removed rather than blanked, so the next read falls back to its default.
        prefs.edit().remove("hotspot_id").apply();
    }

    public void resetOnboarding() {
        settings.resetOnboarding();
    }

    public void resetOnboardingSkip() {
        put("onboarding_skipped", false);
    }

    // Reading

    public boolean isThemeEnabled() {
        return true;
    }

    public List<String> getThemeNames() {
        // A position in this list is the stored theme index, which is how getThemeName looks the
        // name up.
        return Arrays.asList(settings.context.getResources().getStringArray(R.array.settings_themes));
    }

    public int getThemeIndex() {
        return settings.theme;
    }

    public String getThemeName() {
        List<String> names = getThemeNames();
        // Clamped into the list, so an out-of-range index still gives a name. For example, index 5
        // with 3 names gives names.get(2), and -1 gives names.get(0). An empty array still throws.
        return names.get(Math.max(0, Math.min(getThemeIndex(), names.size() - 1)));
    }

    /** Stores the theme (light, dark, system) and applies it to the app's night mode. */
    public void setThemeIndex(int index) {
        settings.theme = index;
        // Saved before the night mode changes, because setDefaultNightMode may recreate running
        // activities.
        settings.save();
        // The index is matched against ThemeMode ordinals. DARK turns night on, LIGHT turns it
        // off, and any other value follows the system, so reordering ThemeMode changes what stored
        // indexes mean.
        AppCompatDelegate.setDefaultNightMode(index == AppContext.ThemeMode.DARK.ordinal() ? AppCompatDelegate.MODE_NIGHT_YES
                : index == AppContext.ThemeMode.LIGHT.ordinal() ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    public boolean isSmartZoomAvailable() {
        // True when no configuration is loaded, like isAdsFreeUser.
        return config() == null || config().zoom.smartZoom;
    }

    public boolean isSmartZoomEnabled() {
        return settings.smartZoomEnabled();
    }

    public void setSmartZoomEnabled(boolean enabled) {
        settings.setSmartZoomEnabled(enabled);
    }

    public boolean isSmartFlowAvailable() {
        return true;
    }

    public boolean isSmartFlowEnabled() {
        return settings.smartFlowEnabled();
    }

    public void setSmartFlowEnabled(boolean enabled) {
        settings.setSmartFlowEnabled(enabled);
    }

    public boolean isTtsAvailable() {
        // This is only the configuration's listen flag. The user's own switch is isTtsEnabled.
        return config() != null && config().listen.enabled;
    }

    public boolean isTtsEnabled() {
        return get("tts_enabled", false);
    }

    public void setTtsEnabled(boolean enabled) {
        put("tts_enabled", enabled);
    }

    public boolean isFullScreenAvailable() {
        return true;
    }

    public boolean isFullScreenEnabled() {
        return settings.fullScreen;
    }

    public void setFullScreenEnabled(boolean enabled) {
        settings.fullScreen = enabled;
        settings.save();
    }

    public boolean isFullScreenHighlightAvailable() {
        return true;
    }

    public boolean isFullScreenHighlightEnabled() {
        return settings.highlightFullScreen;
    }

    public void setFullScreenHighlightEnabled(boolean enabled) {
        settings.highlightFullScreen = enabled;
        // Both fields take the same value, and the single save stores them together.
        settings.highlightsFullScreen = enabled;
        settings.save();
    }

    public boolean isSleepAvailable() {
        return true;
    }

    public List<String> getSleepOptions() {
        return Arrays.asList(settings.getSleepOptions());
    }

    public int getSleepOptionIndex() {
        return settings.getSleepIndex();
    }

    public String getSleepDescription() {
        // The stored index is used without clamping. It must lie inside the options array, or get
        // throws IndexOutOfBoundsException.
        return getSleepOptions().get(getSleepOptionIndex());
    }

    /** Stores the choice and the sleep postponement (ms) that the reader keeps the screen on for. */
    public void setSleepOptionIndex(int index) {
        settings.setSleepIndex(index);
    }

    /** The sleep dialog's choices and the selected one (the reader's postpone-sleep dialog). */
    public String[] getPostponeOptions() {
        // The same options as getSleepOptions, as a bare array for the dialog. Its positions are
        // the indexes that setSleepOptionIndex stores.
        return settings.getSleepOptions();
    }

    public int getSelectedPostponeOption() {
        return getSleepOptionIndex();
    }

    public boolean isTranslationAvailable() {
        // False when no configuration is loaded, like the TTS and feed flags.
        return config() != null && config().translation.enabled;
    }
}
