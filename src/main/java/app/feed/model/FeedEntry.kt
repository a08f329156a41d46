package app.feed.model

import app.core.SingleUseToken

/**
 * All subclasses are SingleUseToken feed entries that carry no data of their own.
 */
abstract class FeedEntry : SingleUseToken() {
    class LoadingEntry : FeedEntry()
    class EmptyEntry : FeedEntry()
    /** Asks the home to reload its hub and feed (ChannelsObserver); nothing in the app posts one yet. */
    class Refresh : FeedEntry()
    /** Tells the home that the current service changed (HubViewModel posts it on a ServicePair; ChannelsObserver). */
    class ServiceChanged : FeedEntry()
}
