/*
 * Bundles the configuration, settings, account, downloader, service manager and client config
 * values that AppBootstrap reads from the container and passes to AppComponent's factories.
 */
package app.setup;

import app.auth.register.AuthorizationManager;

import app.library2.ClientConfigRepository;

import config.AccountInfo;
import config.AppConfiguration;
import config.AppContext;

import callbacks.HotzoneController;

import resources.ResourceUrlDownloader;

import app.core.ServiceManager;

/**
 * Values the app component reads when it is constructed. All fields are final and are set only in the
 * constructor.
 */
public final class AppDependencies {

    /**
     * userSettings holds the constructor's config argument.
     */
    public final AppContext userSettings;
    public final AppConfiguration appConfiguration;
    public final AccountInfo generalInfo;
    public final ResourceUrlDownloader resourceUrlDownloader;
    public final ServiceManager serviceManager;
    public final ClientConfigRepository clientConfigRepository;

    /**
     * AppBootstrap passes the client config repository last.
     */
    public AppDependencies(final AppContext config,
                           final AppConfiguration appConfig,
                           final HotzoneController hotzoneController,
                           final AccountInfo generalInfo,
                           final ResourceUrlDownloader downloader,
                           final AuthorizationManager deviceAuthorizationManager,
                           final ServiceManager serviceManager,
                           final ClientConfigRepository repository) {
        this.userSettings = config;
        this.appConfiguration = appConfig;
        this.generalInfo = generalInfo;
        this.resourceUrlDownloader = downloader;
        this.serviceManager = serviceManager;
        this.clientConfigRepository = repository;
    }

}
