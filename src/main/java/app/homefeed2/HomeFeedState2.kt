package app.homefeed2

import com.evsanor.pressreader.android.core.Service

/**
 * What the home news feed shows: nothing yet (no service), or the feed of a service. Each Loaded
 * is a new value, so loading the same service again refreshes the feed.
 */
sealed class HomeFeedState2 {
    object Loading : HomeFeedState2()

    class Loaded(val content: Content) : HomeFeedState2()

    class Content(val service: Service)
}
