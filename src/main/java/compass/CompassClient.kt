package compass

import app.ping.EventKind
import app.ping.startLoop
import com.galrerel.compass.core.PingEmitter
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import navigation.NavigationState
import storage.PersistentStorage

/**
 * Entry point of the Compass pings: the configuration that the app fills at start (account code,
 * session), the user the pings are sent for, and the emitter that sends them.
 */
object CompassClient {

    /** Version of what [PersistentStorage] keeps; a newer one resets older stored data. */
    const val STORAGE_VERSION = 1L

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val pingEmitter: Lazy<PingEmitter> = ServiceLocator.pingEmitter as Lazy<PingEmitter>

    private val config = Config()

    private val navigationState = NavigationState()

    /** The page shown now and the one before, as the tracker moves from page to page. */
    fun getNavigationState(): NavigationState = navigationState

    fun getConfig(): Config = config

    /** True once [ServiceLocator.appContext] is set and the configuration holds a session. */
    fun isInitialized(): Boolean = ServiceLocator.appContext != null && config.session != null

    fun setUserType(type: EventKind) {
        val storage = config.store
        storage.scope.launch { storage.saveUserType(type) }
    }

    fun setUserId(userId: String) {
        val storage = config.store
        storage.scope.launch { storage.saveUserId(userId) }
    }

    /** Sends the current page's ping, with the events queued so far, now. */
    fun flush() {
        val emitter = pingEmitter.value
        // one round of the loop: its send is launched, then the wait for the next round times out
        emitter.scope.launch { withTimeoutOrNull(1L) { emitter.startLoop(emitter.scope) } }
    }

    class Session(val version: Long)

    class Config {
        /** The Compass account code sent with every ping. */
        var apiKey: String?
            get() = ServiceLocator.INSTANCE.queue.token
            set(value) {
                ServiceLocator.INSTANCE.queue.token = value
            }

        val store: PersistentStorage
            get() = ServiceLocator.INSTANCE.storage

        var session: Session? = null

        fun createSession(): Session = Session(STORAGE_VERSION)
    }
}
