package bus

import io.reactivex.Flowable
import io.reactivex.processors.FlowableProcessor
import io.reactivex.processors.PublishProcessor

/**
 * The app-wide event bus: any object posted is delivered to the listeners of its class. Callers
 * reach the one bus under several names (instance, INSTANCE, DEFAULT, bus, ...).
 */
object EventBus {
    private val events: FlowableProcessor<Any> = PublishProcessor.create<Any>().toSerialized()

    @JvmField val instance = this
    @JvmField val DEFAULT = this
    @JvmField val bus = this
    @JvmField val defaultBus = this
    @JvmField val Companion = this

    fun post(event: Any) = events.onNext(event)

    fun <T> listen(type: Class<T>): Flowable<T> = events.onBackpressureBuffer().ofType(type)

    fun <T> observe(type: Class<T>): Flowable<T> = listen(type)

    fun <T> of(type: Class<T>): Flowable<T> = listen(type)

    fun <T> ofType(type: Class<T>): Flowable<T> = listen(type)

    fun <T> forClass(type: Class<T>): Flowable<T> = listen(type)
}
