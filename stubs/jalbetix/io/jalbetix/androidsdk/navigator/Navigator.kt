package io.jalbetix.androidsdk.navigator

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.Proxy
import io.jalbetix.androidsdk.publication.Locator

/**
 * Stand-in for the reader SDK's navigator (the web reader that shows a book is a host this build
 * does not have). It holds the JavaScript navigator the SDK's own functions drive and hands the
 * reader's events to the callbacks set here.
 */
class Navigator(val customStyleSheetPaths: List<String> = emptyList()) {
    var jsNavigator: Proxy? = null
    val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    /** Reader event name -> the callback that receives its value. */
    val callbacks = HashMap<String, (Any?) -> Unit>()

    internal fun deliver(event: String, value: Any?) {
        callbacks[event]?.invoke(value)
    }
}

/** How the reader lays out and styles the publication. */
data class ViewSettings(val fontSize: Int = 100, val theme: String = "day", val scroll: Boolean = false)

data class OpenPublicationOptions(val locator: Locator?, val settings: ViewSettings)

/** A page label of the publication (its printed page number) and where it is. */
data class PageLabelInfo(val label: String, val href: String)

object NavigatorError {
    fun errorDescription(error: Exception): Exception = error
}

/** The reader's events: each listener hands its event's value to the navigator's callback of that name. */
open class NavigatorListener(private val navigator: Navigator, private val event: String) : (Any?) -> Unit {
    override fun invoke(value: Any?) = navigator.deliver(event, value)
}

class LocationChangedListener(navigator: Navigator) : NavigatorListener(navigator, "onLocationChanged")
class SelectionChangingListener(navigator: Navigator) : NavigatorListener(navigator, "onSelectionChanging")
class ViewportTappedListener(navigator: Navigator) : NavigatorListener(navigator, "onViewportTapped")
class HighlightSelectedListener(navigator: Navigator) : NavigatorListener(navigator, "onHighlightSelected")
class SelectionChangedListener(navigator: Navigator) : NavigatorListener(navigator, "onSelectionChanged")
class PinchListener(navigator: Navigator) : NavigatorListener(navigator, "onPinch")
class ExternalLinkClickedListener(navigator: Navigator) : NavigatorListener(navigator, "onExternalLinkClicked")
class ContentIsLoadingListener(navigator: Navigator) : NavigatorListener(navigator, "onContentIsLoading")
class PageLabelInfoChangedListener(navigator: Navigator) : NavigatorListener(navigator, "onPageLabelInfoChanged")
class ViewportResizeStartListener(navigator: Navigator) : NavigatorListener(navigator, "onViewportResizeStart")
class ViewportResizedListener(navigator: Navigator) : NavigatorListener(navigator, "onViewportResized")
class ViewportResizeStartImmediateListener(navigator: Navigator) : NavigatorListener(navigator, "onViewportResizeStartImmediate")
