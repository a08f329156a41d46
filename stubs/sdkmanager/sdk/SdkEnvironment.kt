package sdk

import android.content.Context

/** Stand-in for the keyed SDK's environment: the application context it runs in. */
object SdkEnvironment {
    @JvmStatic
    var appContext: Context? = null
}
