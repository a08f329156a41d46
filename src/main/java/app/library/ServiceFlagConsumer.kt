package app.library

import app.home2.PublicationsHubViewModel
import events.ServiceFlag
import io.reactivex.functions.Consumer

/**
 * Kind 5 (the publications hub's view model): a service's flag changed, so the latest issues the
 * hub keeps drop those of services no longer available.
 */
class ServiceFlagConsumer(private val target: Any, private val kind: Int) : Consumer<ServiceFlag> {
    override fun accept(flag: ServiceFlag) {
        if (kind == 5) {
            (target as PublicationsHubViewModel).latestIssuesState.pruneUnavailable()
        }
    }
}
