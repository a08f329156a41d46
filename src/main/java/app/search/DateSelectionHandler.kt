package app.search

import menu.FeedSection

/** The "read by date" entry of the publication details menu: opens the issue calendar under the menu button. */
class DateSelectionHandler(private val fragment: PublicationDetailsFragment) : FeedSection.ClickListener {
    override fun onItemClick() {
        val anchor = fragment.moreButton ?: fragment.view ?: return
        fragment.showCalendar(anchor)
    }
}
