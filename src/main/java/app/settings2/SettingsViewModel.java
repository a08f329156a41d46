package app.settings2;

import app.util.c0_2;
import app.util.e0_2;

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

/**
 * Flags are read from the repository once, at construction; later repository changes do not reach
 * an existing instance.
 */
public final class SettingsViewModel extends ViewModel {
    public final SettingsRepository settingsRepository;
    public final AnalyticsService analyticsService;
    public final HotzoneRepository hotzoneRepository;
    public final DebugRepository debugRepository;
    public final us.a_2 requestChannel;
    public final vs.b_2 requests;
    public final us.a_2 eventChannel;
    public final vs.b_2 eventFlow;
    public final ArrayList items;
    public final List<Integer> tabTitles;
    public final boolean notificationsEnabled;
    public final boolean autoDownload;
    public final List<Integer> retentionDays;
    public final boolean wifiOnly;
    public final boolean keepScreenOn;
    public final boolean darkMode;
    public final boolean showAds;
    public final boolean debugMode;

    public SettingsViewModel(SettingsRepository settingsRepository, AnalyticsService analyticsService, HotzoneRepository hotzoneRepository, DebugRepository debugRepository) {
        super();
        this.settingsRepository = settingsRepository;
        this.analyticsService = analyticsService;
        this.hotzoneRepository = hotzoneRepository;
        this.debugRepository = debugRepository;
        // Each source is kept for sending and also exposed read-only through e0_2.d.
        us.e_2 requestSource = ha.a_2.b(-1, null, 6);
        this.requestChannel = (us.a_2) requestSource;
        this.requests = (vs.b_2) e0_2.d(requestSource);
        us.e_2 eventSource = ha.a_2.b(-1, null, 6);
        this.eventChannel = (us.a_2) eventSource;
        this.eventFlow = (vs.b_2) e0_2.d(eventSource);
        this.items = new ArrayList<>();
        List<Integer> titles;
        // Tab order is index-based: enabling For You shifts Local Store and My Publications up by
        // one, so a stored default tab index can point at a different tab.
        if (settingsRepository.isForYouEnabled()) {
            titles = c0_2.w(new Integer[]{Integer.valueOf(R.string.downloaded), Integer.valueOf(R.string.for_you), Integer.valueOf(R.string.local_store_title), Integer.valueOf(R.string.my_publications)});
        } else {
            titles = c0_2.w(new Integer[]{Integer.valueOf(R.string.downloaded), Integer.valueOf(R.string.local_store_title), Integer.valueOf(R.string.my_publications)});
        }
        this.tabTitles = titles;
        this.notificationsEnabled = settingsRepository.isNotificationsEnabled();
        this.autoDownload = settingsRepository.isAutoDownloadEnabled();
        // Retention choices in days, ascending.
        this.retentionDays = c0_2.w(new Integer[]{3, 7, 14, 30, 60});
        this.wifiOnly = settingsRepository.isWifiOnly();
        this.keepScreenOn = settingsRepository.isKeepScreenOn();
        this.darkMode = settingsRepository.isDarkMode();
        this.showAds = settingsRepository.shouldShowAds();
        this.debugMode = StorageUtils.externalMounted;
    }

    /**
     * The external cache directory can be null when shared storage is unavailable; then only the
     * internal cache is cleared.
     */
    public final void clearCache() {
        bq.c_2.f(StorageUtils.context.getCacheDir());
        if (StorageUtils.context.getExternalCacheDir() != null) {
            bq.c_2.f(StorageUtils.context.getExternalCacheDir());
        }
    }

    /**
     * The stored index is looked up in tabTitles; with For You enabled, index 1 gives for_you,
     * otherwise local_store_title. When no title comes back, Downloaded is used.
     */
    public final int getDefaultTabTitle() {
        Integer title = sp.q_2.p0(this.tabTitles, this.settingsRepository.getDefaultTabIndex());
        if (title != null) {
            return title.intValue();
        }
        return R.string.downloaded;
    }

    public final void deleteFile(File file) {
        this.settingsRepository.deleteFile(file);
    }

    public final void trackEvent(String event) {
        this.analyticsService.logEvent(event);
    }
}
