package services;

import android.content.Context;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import app.core.DatabaseHelper;
import app.core.ServiceManager;
import app.core.UserNotification;
import app.di2.AppContainer;
import app.download.MyLibraryCatalog;
import app.library2.ClientConfigRepository;
import app.tracking.AnalyticsService;
import cache.CacheHelper;
import callbacks.HotzoneController;
import config.AccountInfo;
import config.AppConfiguration;
import config.AppContext;
import ui.transitions.FragmentFactory;

/**
 * The app-wide entry to its services for code that has no container at hand (the Application,
 * push handlers, requests). getInstance() creates the AppContainer on first use from the context
 * that the application's cache was set up with; the static getters give the service (account)
 * that requests go to.
 */
public final class ServiceLocator {
    private static ServiceLocator instance;

    public final AppContainer container;
    public final Context context;
    public final AccountInfo settings;
    public final DatabaseHelper database;

    private ServiceLocator(AppContainer container) {
        this.container = container;
        this.context = container.context;
        this.settings = container.getAccountInfo();
        this.database = container.databaseHelper;
    }

    public static synchronized ServiceLocator getInstance() {
        if (instance == null) {
            AppContainer container = AppContainer.getInstance();
            if (container == null) {
                // The app's ad providers, as AppBootstrap pairs them (its pair comes too late: the container exists by then).
                container = AppContainer.getOrCreate(CacheHelper.instance.context,
                        new app.di2.ProviderPair(new app.ads.AdManagerProvider(), new app.ads.AdMobBannerProvider()));
            }
            instance = new ServiceLocator(container);
        }
        return instance;
    }

    public AppConfiguration getAppConfiguration() {
        return container.getAppConfiguration();
    }

    public AnalyticsService getTrackerProvider() {
        return container.analyticsTracker;
    }

    public ServiceManager getServiceManager() {
        return container.getServiceManager();
    }

    public DatabaseHelper getDatabaseHelper() {
        return container.databaseHelper;
    }

    public HotzoneController getHotzoneController() {
        return container.getHotzoneController();
    }

    public ClientConfigRepository getClientConfigRepository() {
        return container.getClientConfigRepository();
    }

    public AccountInfo getGeneralInfo() {
        return settings;
    }

    public AppContext getUserSettings() {
        return container.getServerConfig();
    }

    public MyLibraryCatalog getMyLibraryCatalog() {
        return container.getMyLibraryCatalog();
    }

    /** The issues the app knows (findIssue(cid, date)): the library catalog. */
    public MyLibraryCatalog getIssueRepository() {
        return container.getMyLibraryCatalog();
    }

    public FragmentFactory getNavigationController() {
        return container.getNavigationController();
    }

    /** Builds the app's notifications (GcmListener). */
    public UserNotification getNotificationHelper() {
        return new UserNotification();
    }

    /** Builds the intents that open the app (GcmListener's notification actions). */
    public FragmentFactory getIntentFactory() {
        return container.getNavigationController();
    }

    public FragmentFactory getRouter() {
        return container.getNavigationController();
    }

    public ServiceManager getDataStorage() {
        return container.getServiceManager();
    }

    /** The service requests go to: the default (signed-in) one, or null before the container exists. */
    public static Service getCurrentService() {
        AppContainer container = AppContainer.getInstance();
        return container == null ? null : container.getServiceManager().getDefaultService();
    }

    public static Service getCurrent() {
        return getCurrentService();
    }

    public static Service current() {
        return getCurrentService();
    }

    public static Service currentService() {
        return getCurrentService();
    }

    public static Service getService() {
        return getCurrentService();
    }

    public static Service get() {
        return getCurrentService();
    }

    public static Service locate() {
        return getCurrentService();
    }

    public static Service getDefaultService() {
        return getCurrentService();
    }

    public static Service defaultService() {
        return getCurrentService();
    }

    public static Service getActiveService() {
        return getCurrentService();
    }

    public static Service getWinner() {
        return getCurrentService();
    }

    public static UserInfo getCurrentUser() {
        Service service = getCurrentService();
        return service == null ? null : service.userInfo;
    }
}
