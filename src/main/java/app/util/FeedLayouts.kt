package app.util

import app.feed.holders.HomefeedViewHolderFactory
import com.evsanor.pressreader.android.oem.reading.seltanix.vh.OemHubFlowBlockViewHolderFactory

/**
 * The row layouts of My Library's list: the hub's cell factory, which beside the feed's article cells makes
 * the library's own rows (the downloaded issues strip 1002, no bookmarks 1003, empty feed 1004). The
 * phone list (the adapter's isBookmarksList mode, one row per line) is its compact form.
 */
object FeedLayouts {
    @JvmStatic
    fun forMode(isBookmarksList: Boolean): HomefeedViewHolderFactory = OemHubFlowBlockViewHolderFactory(isBookmarksList)
}
