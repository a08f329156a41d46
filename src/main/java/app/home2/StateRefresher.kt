package app.home2

import io.reactivex.functions.Consumer

/**
 * The publications hub follows the connection: each change (connected or not) rebuilds its
 * sections, so the rows that need the network come and go with it.
 */
class StateRefresher(private val viewModel: PublicationsHubViewModel) : Consumer<Boolean> {
    override fun accept(connected: Boolean) {
        viewModel.loadSections()
    }
}
