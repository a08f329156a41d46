/*
 * Opens the catalog when a touch on the hub ends: on ACTION_UP it has the hub fragment's
 * pageController show the catalog with NewspaperFilterFactory.createAllFilter() and false, hosted
 * by the activity's secondary fragment.
 */
package app.search

import android.view.MotionEvent
import android.view.View
import catalog.FilterFactory as NewspaperFilterFactory
import ui.transitions.RouterHost

class HubTouchListener(private val hubFragment: PublicationsHubFragment) : View.OnTouchListener {
    override fun onTouch(
        view: View,
        event: MotionEvent
    ): Boolean {
        // Only the lift triggers navigation, so one tap opens the catalog once and down or move
        // events do nothing.
        if (event.action == MotionEvent.ACTION_UP) {
            hubFragment.run {
                // The activity must be a RouterHost, or the cast throws.
                pageController
                    .showCatalog((activity as RouterHost).getSecondaryFragment(),
                        NewspaperFilterFactory.createAllFilter(),
                        false
                    )
            }
        }
        return true // consumes every touch event
    }
}
