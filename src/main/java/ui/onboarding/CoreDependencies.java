/*
 * A plain value object: the one constructor stores its five arguments in final fields as given,
 * with no checks, so a null argument stays null.
 */
package ui.onboarding;

import app.core.DatabaseHelper;
import app.core.ServiceManager;
import config.AccountInfo;
import config.AppConfiguration;
import config.AppContext;

/** The values the core component is built with (AppBootstrap reads them from the container). */
public final class CoreDependencies {
    public final ServiceManager serviceManager;
    public final AccountInfo generalInfo;
    public final DatabaseHelper databaseHelper;
    public final AppConfiguration appConfiguration;
    /**
     * Named userSettings though its type is AppContext, and generalInfo holds an AccountInfo, so
     * wire these by type, not by name.
     */
    public final AppContext userSettings;

    public CoreDependencies(ServiceManager serviceManager, AccountInfo generalInfo, DatabaseHelper databaseHelper,
                            AppConfiguration appConfiguration, AppContext userSettings) {
        this.serviceManager = serviceManager;
        this.generalInfo = generalInfo;
        this.databaseHelper = databaseHelper;
        this.appConfiguration = appConfiguration;
        this.userSettings = userSettings;
    }
}
