package config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

import app.autotranslate.LanguagePair;

/**
 * The user's settings and the app's stored state, kept in the app's shared preferences (the file
 * named after AppConfiguration.appName). Reader options are also held in fields for quick reads;
 * the setters write them through.
 */
public final class AppContext {
    /** Milliseconds the sleep timer may be postponed by, in the order of the sleep dialog's items. */
    public static final long[] POSTPONE_SLEEP_VALUES = {0L, 300000L, 900000L, 1800000L, 3600000L};
    private static final String[] SLEEP_OPTIONS = {"Off", "5 min", "15 min", "30 min", "60 min"};

    public enum ThemeMode { LIGHT, DARK, SYSTEM }

    public static final class BuildInfo {
        public final String version;
        public final String versionName;
        public BuildInfo(String version) {
            this.version = version;
            this.versionName = version;
        }
    }

    public final Context context;
    public final SharedPreferences preferences;
    /** The push (FCM) token, also stored under "push_id" (GcmListener). */
    public String pushToken;
    public final SharedPreferences prefs;
    public final BuildInfo buildInfo;
    public final BuildInfo appInfo;
    public final File storageDir;
    public int theme;
    public boolean fullScreen;
    public boolean immersiveMode;
    public boolean highlightFullScreen;
    public boolean highlightsFullScreen;
    public boolean singleTapZoom;
    public boolean disableRedraw;
    public boolean toolbarsHidden;

    /** The top bar is hidden (read as `hideTopBar` from Kotlin): the toolbars-hidden setting. */
    public boolean getHideTopBar() {
        return toolbarsHidden;
    }
    public boolean translucentStatusBar;
    /** The reader's bottom bar (footer) is on screen. */
    public boolean footerVisible;
    public boolean pageStripEnabled;
    public boolean enabled;
    public long postponeSleep;
    public String deviceToken;

    public AppContext(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(AppConfiguration.appName, Context.MODE_PRIVATE);
        this.prefs = preferences;
        String version = "1.0";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info.versionName != null) version = info.versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        this.buildInfo = new BuildInfo(version);
        this.appInfo = buildInfo;
        this.storageDir = context.getFilesDir();
        reload();
    }

    /** The app's configuration (read as `appConfig` from Kotlin). */
    public AppConfiguration getAppConfig() {
        return AppConfiguration.instance;
    }

    /** The app's shared preferences file of that name (e.g. a service's own settings). */
    public SharedPreferences getPreferences(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Reads the fields again from the preferences. */
    public void reload() {
        theme = preferences.getInt("theme", ThemeMode.LIGHT.ordinal());
        fullScreen = preferences.getBoolean("full_screen", false);
        immersiveMode = preferences.getBoolean("immersive_mode", false);
        highlightFullScreen = preferences.getBoolean("highlight_full_screen", false);
        highlightsFullScreen = highlightFullScreen;
        singleTapZoom = preferences.getBoolean("single_tap_zoom", false);
        disableRedraw = preferences.getBoolean("disable_redraw", false);
        toolbarsHidden = preferences.getBoolean("toolbars_hidden", false);
        translucentStatusBar = preferences.getBoolean("translucent_status_bar", false);
        pageStripEnabled = preferences.getBoolean("page_strip", true);
        enabled = isOfflineAvailable();
        postponeSleep = preferences.getLong("postpone_sleep", 0L);
        deviceToken = preferences.getString("push_id", null);
    }

    /** Writes the fields back. */
    public void save() {
        preferences.edit().putInt("theme", theme).putBoolean("full_screen", fullScreen)
                .putBoolean("immersive_mode", immersiveMode).putBoolean("highlight_full_screen", highlightFullScreen)
                .putBoolean("single_tap_zoom", singleTapZoom).putBoolean("disable_redraw", disableRedraw)
                .putBoolean("toolbars_hidden", toolbarsHidden).putBoolean("translucent_status_bar", translucentStatusBar)
                .putBoolean("page_strip", pageStripEnabled).putLong("postpone_sleep", postponeSleep).apply();
    }

    private void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /** The reader's account as the details screen asks it: a guest has no account, not even the device's. */
    public final class Account {
        public boolean isGuest() {
            return services.ServiceLocator.getCurrentService() == null;
        }
    }

    /** The current user as the details screen asks it: in the tutorial until onboarding is completed. */
    public final class CurrentUser {
        public boolean isInTutorial() {
            return !isOnboardingCompleted();
        }
    }

    /** How the publication details show: a screen of their own, not embedded in a pane. */
    public static final class PublicationDetails {
        public boolean isEmbedded() {
            return false;
        }
    }

    public Account getAccount() {
        return new Account();
    }

    public CurrentUser getCurrentUser() {
        return new CurrentUser();
    }

    public PublicationDetails getPublicationDetails() {
        return new PublicationDetails();
    }

    public boolean isLoggedIn() {
        return preferences.getBoolean("logged_in", false);
    }

    public boolean hasSession() {
        return preferences.getString("session_token", null) != null;
    }

    public void clearSession() {
        preferences.edit().remove("session_token").putBoolean("logged_in", false).apply();
    }

    /** The library was loaded once at a start (Main then no longer waits for the catalog). */
    public boolean isLibraryLoaded() {
        return preferences.getBoolean("library_loaded", false);
    }

    public void setLibraryLoaded(boolean loaded) {
        preferences.edit().putBoolean("library_loaded", loaded).apply();
    }

    public boolean isFirstLaunch() {
        return !preferences.getBoolean("first_launch_done", false);
    }

    public boolean isOnboardingEnabled() {
        return preferences.getBoolean("show_onboarding", true);
    }

    public void setShowOnboarding(boolean show) {
        put("show_onboarding", show);
    }

    /** True while an account change (sign-in, sign-out, deletion) is running; not kept across starts. */
    private volatile boolean authorizing;

    public boolean isAuthorizing() {
        return authorizing;
    }

    public void setAuthorizing(boolean authorizing) {
        this.authorizing = authorizing;
    }

    public boolean isOnboardingCompleted() {
        return preferences.getBoolean("onboarding_completed", false);
    }

    public void completeOnboarding() {
        put("onboarding_completed", true);
    }

    public void onboardingCompleted() {
        put("first_launch_done", true);
    }

    /** Writes the onboarding flags set so far to storage now. */
    public void commitOnboardingState() {
        preferences.edit().commit();
    }

    public void setFirstRun(boolean firstRun) {
        put("first_launch_done", !firstRun);
    }

    public void resetOnboarding() {
        preferences.edit().remove("onboarding_completed").putBoolean("show_onboarding", true).apply();
    }

    /** The sleep option chosen: the index of postponeSleep in POSTPONE_SLEEP_VALUES (0, Off, for none). */
    public int getSleepIndex() {
        for (int i = 0; i < POSTPONE_SLEEP_VALUES.length; i++) {
            if (POSTPONE_SLEEP_VALUES[i] == postponeSleep) return i;
        }
        return 0;
    }

    /** Chooses the sleep option of that index: postponeSleep, the time the reader keeps the screen on after a touch. */
    public void setSleepIndex(int index) {
        postponeSleep = POSTPONE_SLEEP_VALUES[index];
        preferences.edit().putLong("postpone_sleep", postponeSleep).apply();
    }

    public String[] getSleepOptions() {
        return SLEEP_OPTIONS;
    }

    /** The user's text size step, -3 to 3 (TextScaler changes it); 0 is the default size. */
    public int getTextScale() {
        return preferences.getInt("text_view_scale_native", 0);
    }

    public int getFontSizeStep() {
        return getTextScale();
    }

    public boolean isCommentingEnabled() {
        return preferences.getBoolean("commenting_enabled", true);
    }

    public boolean isNewArticleView() {
        return preferences.getBoolean("new_article_view", true);
    }

    public boolean smartFlowEnabled() {
        return preferences.getBoolean("smart_flow", true);
    }

    public void setSmartFlowEnabled(boolean enabled) {
        put("smart_flow", enabled);
    }

    public boolean smartZoomEnabled() {
        return preferences.getBoolean("smart_zoom", true);
    }

    public boolean isSmartZoom() {
        return smartZoomEnabled();
    }

    public void setSmartZoomEnabled(boolean enabled) {
        put("smart_zoom", enabled);
    }

    public boolean isDoublePageEnabled(String cid) {
        return preferences.getBoolean("double_page_" + cid, false);
    }

    public void setDoublePageEnabled(String cid, boolean enabled) {
        put("double_page_" + cid, enabled);
    }

    public void setSinglePageEnabled(String cid, boolean enabled) {
        put("single_page_" + cid, enabled);
    }

    public boolean isSinglePageOnly(String cid) {
        return preferences.getBoolean("single_page_" + cid, false);
    }

    public boolean isPdfOnly(String cid) {
        return preferences.getBoolean("pdf_only_" + cid, false);
    }

    public boolean isTabletLayout(String cid) {
        return preferences.getBoolean("tablet_layout_" + cid, false);
    }

    public boolean isFitToWidth(String cid) {
        return preferences.getBoolean("fit_to_width_" + cid, false);
    }

    public boolean isTablet(Activity activity) {
        Context source = activity != null ? activity : context;
        return (source.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public boolean isDarkMode(Context context) {
        if (theme == ThemeMode.DARK.ordinal()) return true;
        return theme == ThemeMode.SYSTEM.ordinal()
                && (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public void setIxnoTorEnabled(boolean enabled) {
        put("ixnotor_enabled", enabled);
    }

    /** As setIxnoTorEnabled(enabled); notify asks for a change notice, which nothing in the app listens for. */
    public void setIxnoTorEnabled(boolean enabled, boolean notify) {
        setIxnoTorEnabled(enabled);
    }

    public void setBuiltInFeedsEnabled(boolean enabled) {
        put("built_in_feeds", enabled);
    }

    public void saveCurrentVersionInstalledTime() {
        preferences.edit().putString("current_version_installed_time", appInfo.versionName + "|" + System.currentTimeMillis()).apply();
    }

    public boolean isFlagSet(String flag) {
        return preferences.getBoolean(flag, false);
    }

    public void setAutoCleanUpPeriod(int period) {
        preferences.edit().putInt("auto_cleanup_period", period).apply();
    }

    public void setHomeFeedToken(String token) {
        preferences.edit().putString("home_feed_token", token).apply();
    }

    public void setRequestUserInfo(boolean request) {
        put("request_user_info", request);
    }

    /** Marks the stored settings as synced with the server now. */
    public void syncState() {
        preferences.edit().putLong("settings_synced", System.currentTimeMillis()).apply();
    }

    /** The "keep back issues" setting: how many issues of a title My Library keeps; below 1 keeps all. */
    public int getIssuesPerTitleLimit() {
        return preferences.getInt("auto_cleanup_period", -1);
    }

    public int getKeepBackIssuesCount() {
        return getIssuesPerTitleLimit();
    }

    public boolean hasFullAccess() {
        return preferences.getBoolean("full_access", false);
    }

    public boolean isSubscribed() {
        return preferences.getBoolean("subscribed", false);
    }

    public boolean isEditAllowed() {
        return preferences.getBoolean("edit_allowed", true);
    }

    /**
     * Offline availability, as the flow's listen item reads it (ArticleMenu's reads isOfflineAvailable). The mobile-data
     * question is NetworkUtils.canUseMobileData's; a download waits off Wi-Fi by isWifiOnly.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public boolean isBackgroundDownloadEnabled() {
        return preferences.getBoolean("background_download", true);
    }

    public boolean isInternalStorageAllowed() {
        return preferences.getBoolean("internal_storage", true);
    }

    public boolean isLogEnabled() {
        return preferences.getBoolean("log_enabled", false);
    }

    public boolean isMobileDataEnabled() {
        return preferences.getBoolean("mobile_data", true);
    }

    public boolean isOfflineAvailable() {
        return preferences.getBoolean("offline_available", true);
    }

    public boolean isOnlineMode() {
        return preferences.getBoolean("online_mode", true);
    }

    /** Download over Wi-Fi only: the mobile-data question's checkbox stores it (ConfirmCheckBoxListener). */
    public boolean isWifiOnly() {
        return preferences.getBoolean("data_access_wifi", false);
    }

    public boolean isWifiOnlyDownload() {
        return isWifiOnly();
    }

    /** The saved auto-translation pairs, stored as "from-to" strings. */
    public Set<LanguagePair> getTranslationPairs() {
        Set<LanguagePair> pairs = new LinkedHashSet<>();
        for (String value : preferences.getStringSet("auto_translation_pairs", new LinkedHashSet<>())) {
            String[] codes = value.split("-", 2);
            if (codes.length == 2) {
                pairs.add(new LanguagePair(codes[0], codes[1]));
            }
        }
        return pairs;
    }

    public Set<LanguagePair> getLanguagePairs() {
        return getTranslationPairs();
    }

    public void removeTranslationPair(LanguagePair pair) {
        Set<String> values = new LinkedHashSet<>();
        for (LanguagePair item : getTranslationPairs()) {
            if (!item.equals(pair)) {
                values.add(item.toString());
            }
        }
        preferences.edit().putStringSet("auto_translation_pairs", values).apply();
    }

    /** Adds to tips each of the keys whose tip was not shown yet (its preference is still false). */
    public void filterTips(java.util.List<String> tips, String[] keys) {
        for (String key : keys) {
            if (!preferences.getBoolean(key, false)) {
                tips.add(key);
            }
        }
    }

    /** The listening player's speech rate in percent (50, 100, 150 or 200), as the radio screen stores it. */
    public int getPlaybackRate() {
        return preferences.getInt("playback_rate_v2", 100);
    }

    /** The push token stored under "push_id" (the requests send it as the push id). */
    public String getPushId() {
        return deviceToken;
    }
}
