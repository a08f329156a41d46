package app.util

import app.feed.holders.ArticleViewHolderFactory
import app.feed.holders.BookmarkViewHolderFactory
import app.feed.holders.HomefeedViewHolderFactory

/**
 * The row layouts of the library's bookmarks feed. The phone list (the adapter's
 * isBookmarksList mode, one row per line) uses the article layouts; the tablet grid uses the
 * bookmark cards, as the bookmarks screen (BookmarksFragment) picks them.
 */
object FeedLayouts {
    @JvmStatic
    fun forMode(isBookmarksList: Boolean): HomefeedViewHolderFactory =
        if (isBookmarksList) ArticleViewHolderFactory() else BookmarkViewHolderFactory()
}
