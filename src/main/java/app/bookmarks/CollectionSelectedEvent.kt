package app.bookmarks

import com.evsanor.pressreader.android.reading.seltanix.model.Collection

/** Posted on the event bus when a collection of [profile]'s bookmarks is picked. */
class CollectionSelectedEvent(
    @JvmField val profile: String,
    @JvmField val collections: List<Collection>,
    @JvmField val selectedCollection: Collection
)
