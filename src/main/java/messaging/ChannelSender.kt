package messaging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/** Sends to a channel from Java: the event is sent in the given scope (it waits while the channel is full). */
object ChannelSender {
    @JvmStatic
    fun <T> send(channel: SendChannel<T>, scope: CoroutineScope, event: T) {
        scope.launch { channel.send(event) }
    }
}
