package bus

import io.reactivex.Flowable

/** The event bus under the name some callers use: the same events as EventBus. */
object RxBus {
    @JvmField val instance = this

    fun post(event: Any) = EventBus.post(event)

    fun send(event: Any) = EventBus.post(event)

    fun <T> listen(type: Class<T>): Flowable<T> = EventBus.listen(type)
}
