package app.ping

import com.galrerel.compass.core.PingEmitter
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The block that a coroutine launch runs to keep [emitter]'s pings going: `launch { startLoop(this) }`
 * as Java callers write it. [completion] is the launch's own and is not used here.
 */
@Suppress("UNUSED_PARAMETER")
class PingEmitterStartLoop(private val emitter: PingEmitter, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = emitter.startLoop(scope)
}
