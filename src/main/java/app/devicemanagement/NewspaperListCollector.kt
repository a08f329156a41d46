/*
 * Hands every publication list the flow emits to the listener's onNewspapersLoaded. collect
 * suspends until the flow ends, so it must run in a coroutine.
 */
package app.devicemanagement

import catalog.Publication
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class NewspaperListCollector(
    private val flow: Flow<List<Publication>>,
    private val callback: NewspaperListListener
) {
    suspend fun collect() {
        flow.collectLatest { newspapers ->
            callback.onNewspapersLoaded(newspapers)
        }
    }
}
