package app.bookmarks

import app.issue.Article

/**
 * A bookmark whose collections changed: the bookmarked article and the ids of the collections it
 * is still in (empty once it is in none). The bookmarks list drops the row when the collection it
 * shows is no longer among them.
 */
data class BookmarkEvent(val bookmark: Article, val usbId: Set<String>)
