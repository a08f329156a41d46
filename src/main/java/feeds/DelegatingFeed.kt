package feeds

/** A feed that wraps another feed (its delegate): the cached feed over its source feed. */
typealias DelegatingFeed = app.homefeed.CachedFeed<*>
