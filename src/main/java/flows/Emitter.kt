package flows

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/**
 * Sends a value to a view model's event channel from Java code, in the given scope.
 */
object Emitter {
    @JvmStatic
    fun <T> emit(channel: SendChannel<T>, scope: CoroutineScope, value: T) {
        scope.launch { channel.send(value) }
    }
}
