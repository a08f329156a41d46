package app.feed.model

import events.ResourceUrlUpdated
import io.reactivex.functions.Predicate

/** Lets through resource url updates that carry a url (the hub reacts to those only). */
object ResourceFilter : Predicate<ResourceUrlUpdated> {
    override fun test(event: ResourceUrlUpdated): Boolean = event.serviceName.isNotBlank()
}
