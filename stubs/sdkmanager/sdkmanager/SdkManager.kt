package sdkmanager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Stand-in for the SDK manager of the SDK keyed by sdkApiKey (an outside SDK that is not served):
 * it holds the API key, the current session and a store that remembers the version of the last
 * session, in memory. It counts as initialized once a session is set.
 */
object SdkManager {
    private val config = Config()

    fun isInitialized(): Boolean = config.session != null

    fun getConfig(): Config = config

    class Session(val version: Long)

    class Store {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        @Volatile
        private var version: Long? = null

        suspend fun readVersion(): Long? = version

        suspend fun reset(version: Long) {
            this.version = version
        }
    }

    class Config {
        var apiKey: String = ""
        var session: Session? = null
        val store = Store()

        fun createSession(): Session = Session(System.currentTimeMillis())
    }
}
