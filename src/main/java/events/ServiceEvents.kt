package events

import io.reactivex.processors.PublishProcessor

/**
 * The accounts screen's own stream of account-list changes (AccountsFragment.servicesSubject).
 * Nothing outside the screen posts on it: the screen hears of added and removed accounts from the
 * reachability monitor, its ServicesListener, which already listens to every ServiceFlag.
 */
class ServiceEvents {
    val changes: PublishProcessor<ServiceFlag> = PublishProcessor.create()
}
