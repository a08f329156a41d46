/*
 * Holds settings-screen state and the operations the screen calls to change settings, clear
 * caches, manage storage files and log analytics. Most boolean and list fields are read once from
 * SettingsRepository in the constructor and are not refreshed later. Several fields are aliases
 * under the names SettingsFragment uses: interactor and settings are settingsRepository,
 * startScreens is tabTitles, cleanupOptions is retentionDays. Requests and events travel through
 * two conflated channels exposed as flows.
 */
package app.settings2;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.FlowKt;

import app.tracking.AnalyticsService;

import androidx.lifecycle.ViewModel;

import com.evsanor.kioskoymas.android.hc.R;

import app.core.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import repository.DebugRepository;
import repository.HotzoneRepository;
import repository.SettingsRepository;

public final class SettingsViewModel extends ViewModel {
    public final SettingsRepository settingsRepository;
    public final AnalyticsService analyticsService;
    public final HotzoneRepository hotzoneRepository;
    public final DebugRepository debugRepository;
    /**
     * Capacity -1 with SUSPEND makes a conflated channel that keeps only the latest unreceived
     * element; receiveAsFlow gives each element to one collector.
     */
    public final kotlinx.coroutines.channels.Channel requestChannel;
    public final kotlinx.coroutines.flow.Flow requests;
    public final kotlinx.coroutines.channels.Channel eventChannel;
    public final kotlinx.coroutines.flow.Flow eventFlow;
    /**
     * Starts empty; nothing in this class fills it.
     */
    public final ArrayList items;
    /**
     * String resource IDs of the library tabs in order; getDefaultTabTitle indexes into this list.
     */
    public final List<Integer> tabTitles;
    public final boolean notificationsEnabled;
    public final boolean autoDownload;
    public final List<Integer> retentionDays;
    public final boolean wifiOnly;
    public final boolean keepScreenOn;
    public final boolean darkMode;
    public final boolean showAds;
    public final boolean debugMode;
    // The names the full settings screen (SettingsFragment) reads these by
    public final SettingsRepository interactor;
    public final SettingsRepository settings;
    public final HotzoneRepository hotspotManager;
    public final DebugRepository serviceConfig;
    public final List<Integer> startScreens;
    public final List<Integer> cleanupOptions;
    public final boolean isSmartEdition;
    /**
     * Constant true, like isStoragePathEnabled and isDeliveryEnabled.
     */
    public final boolean isTipsEnabled = true;
    public final boolean isCleanupEnabled;
    public final boolean isStoragePathEnabled = true;
    public final boolean isDataAccessEnabled;
    public final boolean isDeliveryEnabled = true;
    public final boolean isInternalStorageHidden;
    public final kotlinx.coroutines.flow.MutableStateFlow<Integer> accounts = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(0);
    public final kotlinx.coroutines.flow.MutableStateFlow<Integer> coverSizeChanged = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(0);
    /**
     * Counts taps on the version entry and is never reset.
     */
    public int versionClicks;

    public SettingsViewModel(SettingsRepository settingsRepository, AnalyticsService analyticsService, HotzoneRepository hotzoneRepository, DebugRepository debugRepository) {
        super();
        this.settingsRepository = settingsRepository;
        this.analyticsService = analyticsService;
        this.hotzoneRepository = hotzoneRepository;
        this.debugRepository = debugRepository;
        kotlinx.coroutines.channels.Channel requestSource = kotlinx.coroutines.channels.ChannelKt.Channel(-1, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        this.requestChannel = requestSource;
        this.requests = FlowKt.receiveAsFlow(requestSource);
        kotlinx.coroutines.channels.Channel eventSource = kotlinx.coroutines.channels.ChannelKt.Channel(-1, kotlinx.coroutines.channels.BufferOverflow.SUSPEND, null);
        this.eventChannel = eventSource;
        this.eventFlow = FlowKt.receiveAsFlow(eventSource);
        this.items = new ArrayList<>();
        List<Integer> titles;
        // With For You enabled there are four tabs and index 1 is for_you; otherwise there are
        // three and index 1 is local_store_title.
        if (settingsRepository.isForYouEnabled()) {
            titles = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.downloaded), Integer.valueOf(R.string.for_you), Integer.valueOf(R.string.local_store_title), Integer.valueOf(R.string.my_publications)});
        } else {
            titles = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.downloaded), Integer.valueOf(R.string.local_store_title), Integer.valueOf(R.string.my_publications)});
        }
        this.tabTitles = titles;
        this.notificationsEnabled = settingsRepository.isNotificationsEnabled();
        this.autoDownload = settingsRepository.isAutoDownloadEnabled();
        // Retention choices (issues kept per title), ascending.
        this.retentionDays = CollectionsKt.listOf(new Integer[]{3, 7, 14, 30, 60});
        this.wifiOnly = settingsRepository.isWifiOnly();
        this.keepScreenOn = settingsRepository.isKeepScreenOn();
        this.darkMode = settingsRepository.isDarkMode();
        this.showAds = settingsRepository.shouldShowAds();
        this.debugMode = settingsRepository.isDebugModeEnabled();
        this.interactor = settingsRepository;
        this.settings = settingsRepository;
        this.hotspotManager = hotzoneRepository;
        this.serviceConfig = debugRepository;
        this.startScreens = titles;
        this.cleanupOptions = this.retentionDays;
        // Comes from the smart_edition boolean resource.
        this.isSmartEdition = settingsRepository.settings.context.getResources().getBoolean(R.bool.smart_edition);
        // Cleanup stays enabled when no AppConfiguration instance exists, or when its library
        // cleanup is not disabled.
        this.isCleanupEnabled = config.AppConfiguration.instance == null || !config.AppConfiguration.instance.myLibrary.cleanupDisabled;
        // The data_access preference defaults to true when it was never set.
        this.isDataAccessEnabled = settingsRepository.prefs.getBoolean("data_access", true);
        // Internal storage is hidden only when it is disabled and external storage is mounted.
        this.isInternalStorageHidden = !settingsRepository.isInternalStorageEnabled() && StorageUtils.externalMounted;
    }

    /**
     * Same value as getDefaultTabTitle.
     */
    public final int getStartScreenResId() {
        return getDefaultTabTitle();
    }

    public final void setDebugMode(boolean enabled) {
        this.serviceConfig.setDebugMode(enabled);
    }

    public final void setHotspotEnabled(boolean enabled) {
        this.hotspotManager.setHotspotEnabled(enabled);
    }

    /** Every seventh tap on the version shows the HotSpot section. */
    public final void handleSecretHotspotToggleClick(kotlin.jvm.functions.Function0<kotlin.Unit> onToggle) {
        // Pre-increment, then modulo: taps 7, 14 and 21 call onToggle, and the taps between them
        // do nothing.
        if (++this.versionClicks % 7 == 0) {
            onToggle.invoke();
        }
    }

    public final String getCurrentVersion() {
        return this.settingsRepository.settings.buildInfo.versionName;
    }

    public final void clearCache() {
        // deleteRecursively removes the cache directory itself as well as its contents, on the
        // calling thread. The external cache is only touched when the context reports one.
        kotlin.io.FilesKt.deleteRecursively(StorageUtils.context.getCacheDir());
        if (StorageUtils.context.getExternalCacheDir() != null) {
            kotlin.io.FilesKt.deleteRecursively(StorageUtils.context.getExternalCacheDir());
        }
    }

    public final int getDefaultTabTitle() {
        // getOrNull gives null for an out-of-range index. For example, a stored index 3 with For
        // You off (three tabs) falls back to downloaded.
        Integer title = CollectionsKt.getOrNull(this.tabTitles, this.settingsRepository.getDefaultTabIndex());
        if (title != null) {
            return title.intValue();
        }
        return R.string.downloaded;
    }

    /** A storage folder was picked: it becomes the custom storage path (null = the default one). */
    public final void selectFile(File file) {
        this.interactor.setCustomStoragePath(file);
    }

    public final void deleteFile(File file) {
        this.settingsRepository.deleteFile(file);
    }

    public final void trackEvent(String event) {
        this.analyticsService.logEvent(event);
    }
}
