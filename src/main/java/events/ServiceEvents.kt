package events

import bus.EventBus
import io.reactivex.Flowable

/**
 * The changes of the account list as one stream: every ServiceFlag the service manager posts on the
 * event bus when an account is added, updated or removed.
 */
class ServiceEvents {
    val changes: Flowable<ServiceFlag> = EventBus.instance.listen(ServiceFlag::class.java)
}
