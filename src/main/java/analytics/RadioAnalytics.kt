package analytics

/**
 * The listening (radio) screen's analytics: the tracker its player controls (speed, rewind,
 * fast-forward) report to. None is registered in this build, so tracker() gives null.
 */
class RadioAnalytics {
    private var tracker: Any? = null

    fun tracker(): Any? = tracker

    companion object {
        @JvmField
        val instance = RadioAnalytics()
    }
}
