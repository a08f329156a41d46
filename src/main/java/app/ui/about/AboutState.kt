package app.ui.about

import config.AppConfiguration

/** The social links of the About screen; an empty link hides its button. */
data class AboutLinks(
    val facebookUrl: String,
    val twitterUrl: String,
    val instagramUrl: String,
    val youtubeUrl: String,
    val privacyPolicyUrl: String,
    val legalUrl: String,
)

/** What the About screen shows: the links and the app configuration (for the online view link). */
data class AboutContent(val links: AboutLinks, val config: AppConfiguration)

sealed class AboutState {
    object Loading : AboutState()
    data class Loaded(val content: AboutContent, val version: String) : AboutState()
}
