package app.feed.model

import app.analytics.EventConsumer
import events.ResourceUrlUpdated
import io.reactivex.functions.Function

/**
 * Kind 5 (the publications hub's view model): a new resource url reloads the hub's books
 * (EventConsumer kind 5) before the event goes on.
 */
class ResourceMapper(private val target: Any, private val kind: Int) : Function<ResourceUrlUpdated, ResourceUrlUpdated> {
    override fun apply(event: ResourceUrlUpdated): ResourceUrlUpdated {
        EventConsumer(target, kind).accept(event)
        return event
    }
}
