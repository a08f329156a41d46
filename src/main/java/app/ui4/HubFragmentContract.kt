package app.ui4

/** A hub screen with a search box that the app can clear (e.g. when its tab is chosen again). */
interface HubFragmentContract {
    fun clearSearch()
}
