/*
 * On inject, a RadioFragment's viewModelProvider becomes a ViewModelFactory with one entry,
 * PlayerViewModel, whose Provider builds a new model on each call from a PlaybackServiceConnection
 * to PlaybackService, the container's data storage and a ReadingMapHelper.
 */
package ui.onboarding

import android.content.ComponentName
import androidx.lifecycle.ViewModel
import app.analytics2.ReadingEventTracker
import app.di2.AppContainer
import app.di2.ViewModelFactory
import app.fetch.PlayerViewModel
import app.fetch.RadioFragment
import app.playback.PlaybackService
import app.playback.PlaybackServiceConnection
import app.reading.ReadingMapHelper
import javax.inject.Provider

/**
 * Fills the listening screen's injected view model factory: the player's model talks to the
 * playback service through a media-browser connection.
 */
object RadioComponent {
    @JvmStatic
    val component: RadioComponent
        get() = this

    fun inject(fragment: RadioFragment) {
        val container = AppContainer.getInstance()
        // requireContext throws while the fragment is detached; the Provider captures only the
        // application context.
        val context = fragment.requireContext().applicationContext
        fragment.viewModelProvider = ViewModelFactory(mapOf(PlayerViewModel::class.java to Provider<ViewModel> {
            PlayerViewModel(
                PlaybackServiceConnection(context, ComponentName(context, PlaybackService::class.java)),
                container.getDataStorage(),
                ReadingMapHelper(ReadingEventTracker("Radio", 1), container.getNetworkManager())
            )
        }))
    }
}
