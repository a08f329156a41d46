package articles

import app.homefeed.BaseFeed
import app.homefeed.CategoryFeed
import catalog.Category
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection

/**
 * The articles of one catalog category of a service (a home-feed section of type 7 opened from the
 * flow): its title is the category's name, and its feed is the category feed of that section.
 */
class FeedProviderForCategory(val service: Service?, val category: Category) {

    fun getTitle(): String = category.name

    /** The category feed under a section named after the category. */
    fun createFeed(): BaseFeed = CategoryFeed(service, HomeFeedSection(category.name), category.id ?: "")
}
