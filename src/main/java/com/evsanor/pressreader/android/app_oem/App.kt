/*
 * Bootstraps the application process: onCreate creates the shared cache helper, then reads
 * appConfiguration from the ServiceLocator and starts each third-party SDK only when its key in
 * thirdPartyKeys is non-empty, or, for the KYM pipeline, when features.kymEnabled is set. Every
 * SDK started this way also registers a tracker with the locator's trackerProvider, while
 * AnalyticsTracker2 and GoogleAnalyticsTracker are registered with no check. The Braze condition
 * is evaluated once and reused, so its lifecycle listener, navigator and tracker are set up
 * together. StartupTasks.run() is called after all trackers are registered, and
 * onConfigurationChanged re-applies locale and device settings on each configuration change.
 */
package com.evsanor.pressreader.android.app_oem

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import auth.AuthProvider
import braze.BrazeUseCase
import cache.CacheHelper
import cacheconfig.CacheOptions
import com.appboy.AppboyLifecycleCallbackListener
import com.appboy.ui.AppboyNavigator
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.evsanor.pressreader.android.app_oem.analytics.kym.KymAnalyticsDataService
import device.DeviceUtils
import services.ServiceLocator
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import analytics.KymAnalyticsConfigRepository
import analytics.AnalyticsListener
import navigation.BrazeNavigator
import presenters.PresenterWrapper as OfflineAnalyticsDao
import presenters.PresenterHolder as OfflineAnalyticsRepository
import compass.ServiceLocator as SdkEnvironment
import compass.CompassClient as SdkManager
import startup.StartupTasks
import timber.log.Timber
import app.analytics.AnalyticsTracker3
import trackers.BrazeTracker
import app.analytics.ComscoreAnalyticsTracker
import app.analytics.GoogleAnalyticsTracker
import app.analytics.AnalyticsTracker2
import app.analytics.CompassTracker
import tracking.TrackingClient
import tracking.TrackingSettings
import trackingsetup.TrackingBootstrap

class App : Application() {

    override fun onCreate() {
        super.onCreate()

        /** Init Cache Helper */
        val cacheOptions = CacheOptions()
        // Keeps an instance that is already set, so only the first call creates one; cacheOptions
        // is still built either way.
        if (CacheHelper.instance == null)
            CacheHelper.instance = CacheHelper(this, cacheOptions)

        /** Service locator and client configuration */
        val repository = ServiceLocator.getInstance()
        val config = ServiceLocator.getInstance().appConfiguration

        /** Init Braze */
        val isBrazeActive = config.thirdPartyKeys.brazeApiKey.isNotEmpty()
        if (isBrazeActive) {
            registerActivityLifecycleCallbacks(
                AppboyLifecycleCallbackListener(true, true)
            )
            AppboyNavigator.setAppboyNavigator(BrazeNavigator())
        }

        /** Init SDK keyed by sdkApiKey */
        val xToken = config.thirdPartyKeys.sdkApiKey
        // appContext is assigned on every start with a non-empty key, even when the SDK reports it
        // is already initialized.
        if (xToken.isNotEmpty()) {
            SdkEnvironment.appContext = applicationContext
            val sdkManager = SdkManager
            if (!sdkManager.isInitialized()) {
                // The key is written into the config before the session is created from that same
                // config.
                sdkManager.getConfig().apiKey = xToken
                val sdkConfig = sdkManager.getConfig()
                val session = sdkConfig.createSession()
                val store = sdkConfig.store
                // The stored version is read synchronously; a newer session updates the store in the background
                val storedVersion: Long? = runBlocking { store.readVersion() }
                // A null stored version means there is nothing to compare, so no reset runs; only
                // a strictly newer session triggers one: stored 3 and session 4 launches reset(3),
                // while stored 4 and session 4 does nothing.
                if (storedVersion != null) {
                    if (session.version > storedVersion) {
                        // launch returns at once on the store's own scope, so the session is
                        // assigned below without waiting for the reset to finish.
                        store.scope.launch { store.reset(storedVersion) }
                    }
                }
                sdkConfig.session = session
            }
            // Inside run, this is the serviceManager; the tracker is added whenever the key is
            // non-empty, including when the SDK was already initialized.
            repository.trackerProvider.addTracker(repository.serviceManager.run { CompassTracker(this, config) })
        }

        /** Init ComScore */
        if (config.thirdPartyKeys.comScorePublisherId.isNotEmpty()) {
            val publisherConfig: PublisherConfiguration =
                PublisherConfiguration.Builder()
                    .publisherId(config.thirdPartyKeys.comScorePublisherId)
                    .build()
            Analytics.getConfiguration().addClient(publisherConfig)
            // Validation mode is enabled only when the FLAG_DEBUGGABLE bit is set in this app's
            // flags, that is, in debuggable builds.
            if ((applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
                Analytics.getConfiguration().enableImplementationValidationMode()
            Analytics.start(applicationContext)

            repository.trackerProvider.addTracker(
                ComscoreAnalyticsTracker()
            )
        }

        /** Init tracking client */
        if (config.thirdPartyKeys.trackingKey.isNotEmpty()) {
            // The app name and bootstrap step run before the client is created, on every start
            // that has a tracking key.
            TrackingSettings.appName = "sampleapp"
            TrackingBootstrap.prepare()
            val context = repository.context
            val trackingKey = config.thirdPartyKeys.trackingKey
            // Locking on the class makes the null check and creation one step, so concurrent
            // callers create at most one client.
            synchronized(TrackingClient::class.java) {
                if (TrackingClient.instance == null) {
                    TrackingClient.instance = TrackingClient(context, trackingKey)
                }
            }
            // User id and currency are set on the shared instance before initialize and
            // startTracking, and both enabling flags are set afterwards.
            TrackingClient.getInstance().setUserId(config.thirdPartyKeys.trackingUserId)
            TrackingClient.getInstance().currencyCode = config.thirdPartyKeys.trackingCurrencyCode
            TrackingClient.getInstance().initialize()
            TrackingClient.getInstance().startTracking()
            TrackingClient.getInstance().trackingEnabled = true
            TrackingClient.getInstance().sessionTrackingEnabled = true

            repository.trackerProvider.addTracker (
                AnalyticsTracker3(
                    repository.context,
                    config.thirdPartyKeys.trackingCurrencyCode
                )
            )
        }

        /** Init Firebase */
        FirebaseAnalytics.getInstance(this).run {
            // Inside run, this is the FirebaseAnalytics instance; this tracker and
            // GoogleAnalyticsTracker below are added with no key check.
            repository.trackerProvider.addTracker (
                AnalyticsTracker2(this, config)
            )
        }

        /** Init Firebase event tracker */
        repository.trackerProvider.addTracker (
            GoogleAnalyticsTracker(
                repository.context,
                config,
                repository.hotzoneController,
                repository.serviceManager
            )
        )

        /** Init KYM analytics */
        if (config.features.kymEnabled) {
            // Gated by a feature flag rather than a key; this one repository object is both the
            // listener's first argument and the data service's API client.
            val naAnalytics = KymAnalyticsConfigRepository(this, AuthProvider(repository.serviceManager), config)
            AnalyticsListener(
                naAnalytics,
                naAnalytics
                    .let {
                        // The offline repository wraps the app's databaseHelper, and submitPayload
                        // reaches its database through offlineCache.wrapper.presenter when writing
                        // offline rows.
                        KymAnalyticsDataService(
                            it,
                            repository.generalInfo,
                            repository.serviceManager,
                            OfflineAnalyticsRepository(OfflineAnalyticsDao(repository.databaseHelper))
                        )
                    }
            ).run {
                repository.trackerProvider.addTracker (this)
            }
        }

        /** Init Braze tracker */
        if (isBrazeActive) {
            // Added only under the same isBrazeActive check that registered the lifecycle listener
            // and navigator.
            repository.trackerProvider.addTracker (
                BrazeTracker(
                    repository.context,
                    repository.serviceManager,
                    repository.hotzoneController,
                    BrazeUseCase(repository.clientConfigRepository),
                    config
                )
            )
        }

        /** Init Fcm */
        if (config.thirdPartyKeys.fcmTopic.isNotEmpty()) {
            val topic = config.thirdPartyKeys.fcmTopic
            if (topic.isNotEmpty()) {
                // A failed subscription is logged at debug level and does not stop startup.
                try {
                    FirebaseMessaging.getInstance().subscribeToTopic(topic)
                } catch (e: Exception) {
                    Timber.d(e)
                }
            }
        }

        // Runs last, after every tracker for this start has been registered.
        StartupTasks.run()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On each configuration change, the appConfiguration's two locale updates run and
        // DeviceUtils re-applies settings using appContext as resolved inside this run block.
        ServiceLocator.getInstance().appConfiguration.run {
            updateZendeskLocale()
            updateKustomerLocale()
            DeviceUtils.applyConfiguration(appContext)
        }

    }
}
