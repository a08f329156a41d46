package catalog

import com.evsanor.pressreader.android.publications.model.FeaturedContent
import com.evsanor.pressreader.android.publications.model.FeaturedContentHotSpotResponse
import io.reactivex.functions.Function

/** A hot spot's featured-content answer -> its items (none when the answer has no items). */
object ItemMapper : Function<FeaturedContentHotSpotResponse, List<FeaturedContent>> {
    override fun apply(response: FeaturedContentHotSpotResponse): List<FeaturedContent> = response.items ?: emptyList()
}
