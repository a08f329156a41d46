package startup

import app.setup.AppBootstrap
import services.ServiceLocator
import splash.StartupInfo
import startupevents.StartupEvent

/**
 * The last step of the application's start: builds the start-up wiring (navigation, navigation bar,
 * sign-in providers, the feature components) once the services exist, and reports the start.
 */
object StartupTasks {
    @JvmStatic
    fun run() {
        val locator = ServiceLocator.getInstance()
        val events = ArrayList<StartupEvent>()
        if (locator.userSettings.isFirstLaunch()) events.add(StartupEvent("first_launch"))
        events.add(StartupEvent("app_launch"))
        AppBootstrap.instance = AppBootstrap(locator.context, StartupInfo(events))
    }
}
