/*
 * Builds the About screen's single Loaded state in init from string resources and the build's
 * version name, then serves it as a StateFlow. One-off events go through an unbounded channel that
 * is read as a Flow, and onEvent and onAction decide which events reach the screen.
 */
package app.ui.about

import about.AboutAction
import androidx.lifecycle.ViewModel
import com.evsanor.kioskoymas.android.hc.R
import config.AppConfiguration
import config.AppContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The About screen's state (version and links, from the configuration and resources) and its
 * one-off events. Every seventh tap on the version opens the debug settings.
 */
class AboutViewModel(config: AppConfiguration, settings: AppContext) : ViewModel() {
    private val state = MutableStateFlow<AboutState>(AboutState.Loading)
    val stateFlow: StateFlow<AboutState> = state
    /**
     * UNLIMITED capacity makes trySend succeed while the channel is open, and receiveAsFlow hands
     * each event to one collector only.
     */
    private val events = Channel<AboutEvent>(Channel.UNLIMITED)
    val eventFlow: Flow<AboutEvent> = events.receiveAsFlow()
    var versionTaps = 0

    init {
        val res = settings.context.resources
        val links = AboutLinks(
            res.getString(R.string.about_facebook_url), res.getString(R.string.about_twitter_url),
            res.getString(R.string.about_instagram_url), res.getString(R.string.about_youtube_url),
            res.getString(R.string.privacy_policy_url), res.getString(R.string.terms_of_use_url)
        )
        state.value = AboutState.Loaded(AboutContent(links, config), settings.buildInfo.versionName)
    }

    fun onEvent(event: AboutEvent) {
        when (event) {
            // Close events are only counted: taps 1 to 6 send nothing, and the 7th, 14th and so on
            // send OpenDebugSettings.
            AboutEvent.Close -> if (++versionTaps % 7 == 0) events.trySend(AboutEvent.OpenDebugSettings)
            else -> events.trySend(event)
        }
    }

    fun onAction(action: AboutAction) {
        when (action) {
            is AboutAction.BuildInfoClicked -> if (action.value.isNotEmpty()) events.trySend(AboutEvent.OpenUrl(action.value))
        }
    }
}
