/*
 * Builds a new request helper each time get() is called, from the context, session helper and
 * request mapper providers plus locally created collaborators. The resolver choice, push id and
 * locale are all read at call time, so helpers built at different moments can differ.
 */
package app.di2

import android.content.Context
import android.net.ConnectivityManager
import app.callbacks3.SharedFlags
import app.content.HostResolver
import app.info.Resolver
import app.session.SessionHelper
import app.network.RequestHelper
import request.SessionRequestHelper
import app.util.ConnectivityHelper
import app.util.DefaultResolver
import app.util.TimeProvider
import java.util.Locale
import javax.inject.Provider

class ServiceFactory(
    private val appModule: AppContextModule,
    private val contextProvider: Provider<Context>,
    private val generalAppInfoProvider: Provider<SessionHelper>,
    val serviceMapperProvider: Provider<SessionRequestHelper>
): Provider<RequestHelper> {

    override fun get(): RequestHelper {
        val context = contextProvider.get()
        val generalAppInfo = generalAppInfoProvider.get()
        val serviceMapper = serviceMapperProvider.get()

        // The shared flag is read once per build, so changing it later has no effect on helpers
        // already built.
        val resolver: Resolver = if (SharedFlags.flag.get()) {
            DefaultResolver()
        } else {
            HostResolver()
        }
        // If the system service comes back null, the cast to the non-null type throws.
        val connectionManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            as ConnectivityManager
        val connectivityHelper = ConnectivityHelper(connectionManager)
        // The push id comes from the app-wide container as it stands at this moment.
        val pushId = AppContainer.getInstance().userSettings.pushId
        val acceptLanguage = Locale.getDefault()
        val packageName = context.packageName
        val timeProvider = TimeProvider()
        return RequestHelper(context, resolver, connectivityHelper, serviceMapper, generalAppInfo,
            pushId, acceptLanguage, packageName, timeProvider)
    }

}
