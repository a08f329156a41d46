package app.events

import bus.EventBus
import io.reactivex.Flowable

/** The app event bus under the name some callers use: the same events as bus.EventBus. */
object AppEventBus {
    fun post(event: Any) = EventBus.post(event)

    fun <T> listen(type: Class<T>): Flowable<T> = EventBus.listen(type)
}
