package app.feed.model

import app.core.SingleUseToken

/**
 * Both subclasses are SingleUseToken feed entries that carry no data of their own.
 */
abstract class FeedEntry : SingleUseToken() {
    class LoadingEntry : FeedEntry()
    class EmptyEntry : FeedEntry()
}
