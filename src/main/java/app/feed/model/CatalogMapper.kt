package app.feed.model

import app.analytics.TaggedConsumer
import events.CatalogItemsEvent
import io.reactivex.functions.Function

/**
 * Kind 8 (the publications hub's view model): new catalog items drop the hub's cached filtered
 * publications (TaggedConsumer kind 8) before the event goes on to reload the sections.
 */
class CatalogMapper(private val target: Any, private val kind: Int) : Function<CatalogItemsEvent, CatalogItemsEvent> {
    override fun apply(event: CatalogItemsEvent): CatalogItemsEvent {
        TaggedConsumer(target, kind).accept(event)
        return event
    }
}
