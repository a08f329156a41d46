package about

/** Taps on the About screen that carry a value: a link or build info row with its text. */
sealed class AboutAction {
    data class BuildInfoClicked(val value: String) : AboutAction()
}
