package about

/** What the user does on the about screen; the view model turns it into an event. */
sealed class AboutAction {
    /** The build line was tapped; value is the link (or text) it carries, empty when none. */
    data class BuildInfoClicked(val value: String) : AboutAction()
}
