package startupevents

/** Something that happened while the app started, reported to analytics by its event name. */
class StartupEvent(private val event: String) {
    fun getEvent(): String = event
}
