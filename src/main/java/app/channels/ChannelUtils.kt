package app.channels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/** Sends to a channel from Java: the send runs in the given scope (a view model's), so it ends with it. */
object ChannelUtils {
    @JvmStatic
    fun <T> send(channel: SendChannel<T>, scope: CoroutineScope, value: T) {
        scope.launch { channel.send(value) }
    }
}
