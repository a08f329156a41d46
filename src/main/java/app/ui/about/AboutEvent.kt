package app.ui.about

/** What the About screen asks its view model for, and what the view model asks the screen to do. */
sealed class AboutEvent {
    object OpenDebugSettings : AboutEvent()
    object Close : AboutEvent()
    data class OpenUrl(val url: String) : AboutEvent()
}
