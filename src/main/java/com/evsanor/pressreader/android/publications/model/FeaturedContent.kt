package com.evsanor.pressreader.android.publications.model

/**
 * Featured items of the catalog (catalog/v1/featured, hot-spot content), read with Moshi; the
 * polymorphic "type" is "Publication" or "Document". FeaturedContentEmpty is the placeholder
 * shown while they load.
 */
sealed class FeaturedContent {
    data class FeaturedContentPublication(val data: FeaturedPublication? = null) : FeaturedContent()

    data class FeaturedContentDocument(val data: Document? = null) : FeaturedContent()

    class FeaturedContentEmpty : FeaturedContent()
}

/** The publication of a featured item, as the server lists it. */
data class FeaturedPublication(
    val cid: String? = null,
    val name: String? = null,
    val country: String? = null,
    val language: String? = null
)

data class FeaturedContentRecommendedResponse(val items: List<FeaturedContent.FeaturedContentPublication>? = null)

data class FeaturedContentHotSpotResponse(val name: String? = null, val items: List<FeaturedContent>? = null)

/** A featured document as the hub shows it. */
data class FeaturedDocument(val data: Document)
