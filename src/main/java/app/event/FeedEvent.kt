package app.event

/**
 * A request to an article feed's view model. Reload loads the feed again from its service.
 */
interface FeedEvent : app.mvi.ViewEvent {
    object Reload : FeedEvent
}
