package app.bookmarks

import app.articledetails.ViewMode
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.seltanix.model.Collection

/**
 * Posted on the event bus when the bookmarks screen switches mode ([type] becomes the flow's
 * view mode). [collections] are the profile's collections known to the sender.
 */
class BookmarksModeEvent @JvmOverloads constructor(
    @JvmField val type: ViewMode,
    @JvmField val collections: List<Collection> = emptyList()
) {
    /** The collections the bookmarks feed of [profileId] on [service] is built from. */
    fun makeFeedTree(service: Service, profileId: String): List<Collection> = collections
}
