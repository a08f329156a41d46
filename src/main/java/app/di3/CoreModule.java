/*
 * Keeps four of the services passed in, under field names that differ from their types: the
 * AppContext as userSettings, the AppConfiguration as paperRepository, the AnalyticsService as
 * serviceRepository and the ServiceManager as sectionRepository.
 */
package app.di3;

import app.auth.register.AuthorizationManager;
import config.AccountInfo;
import config.AppConfiguration;
import config.AppContext;
import app.core.ServiceManager;
import request.SessionRequestHelper;
import app.tracking.AnalyticsService;
import app.autotranslate.AutoTranslateStateMonitor;
import callbacks.HotzoneController;
import kotlin.jvm.internal.Intrinsics;
import ui.transitions.FragmentFactory;

/**
 * Of the ten constructor arguments, only these four are stored. SourceProvider reads
 * serviceRepository and ModuleProvider reads userSettings, and both reject null.
 */
public final class CoreModule {
    public final AppContext userSettings;
    public final AppConfiguration paperRepository;
    public final AnalyticsService serviceRepository;
    public final ServiceManager sectionRepository;

    public CoreModule(
            AppContext userSettings,
            AppConfiguration paperRepository,
            AnalyticsService serviceRepository,
            HotzoneController hotzoneController,
            AccountInfo accountInfo,
            FragmentFactory fragmentFactory,
            SessionRequestHelper serviceMapper,
            AutoTranslateStateMonitor translationController,
            AuthorizationManager authorizationManager,
            ServiceManager sectionRepository) {
        // Throws NullPointerException naming serviceMapper when it is null, before any field is
        // assigned. No other argument is checked here.
        Intrinsics.checkNotNullParameter(serviceMapper, "serviceMapper");
        this.userSettings = userSettings;
        this.paperRepository = paperRepository;
        this.serviceRepository = serviceRepository;
        this.sectionRepository = sectionRepository;
    }
}
