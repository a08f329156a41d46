package channelbuilders;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;

/**
 * Builds a coroutine channel the way Kotlin's Channel(capacity) does with its defaults: capacity -1
 * is a conflated channel; bit 2 of the mask keeps the default overflow (suspend).
 */
public final class ChannelFactory {
    private ChannelFactory() {
    }

    public static <E> Channel<E> create(int capacity, BufferOverflow onBufferOverflow, int defaultsMask) {
        if ((defaultsMask & 2) != 0 || onBufferOverflow == null) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        return ChannelKt.Channel(capacity, onBufferOverflow, null);
    }
}
