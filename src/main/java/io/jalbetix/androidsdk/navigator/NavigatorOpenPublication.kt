/*
 * Creates the script-side navigator through the bridge, configures it, attaches native listeners
 * to its events, and then opens the publication from the manifest link with serialized options.
 * The result is reported through completion. Only a failure to create the navigator reaches
 * completion as an error and stops the sequence. A failure to set custom style sheet paths is
 * captured, and setup continues. Listeners are attached before openPublicationFromJSON is called.
 */
package io.jalbetix.androidsdk.navigator

import android.util.Log
import errors.BridgeException
import readium.BridgeErrorCode
import io.Proxy
import io.jalbetix.androidsdk.publication.Locator

@Suppress("UNCHECKED_CAST")
internal suspend fun Navigator.navigatorOpenPublication(
    bridge: Proxy,
    completion: (error: Exception?) -> Unit,
    navigator:  Navigator,
    initialLocation:  Locator?,
    settings:  ViewSettings,
    manifestLink:  String
    ) {
    try {
        // The navigator is stored on the receiver, and every later step reads it with !!, so this
        // call must succeed first.
        jsNavigator = bridge.get("navigator", "createNavigatorForNative").call(arrayOf("body")) as Proxy
    } catch (error: Exception) {
        // Failed to create navigator for native
        BridgeException.captureException(bridgeMethod = BridgeErrorCode.createNavigatorForNative, error = error)
        // Logs, hands the exception to completion, and returns before any configuration or
        // listener is set.
        Log.e("Navigator", NavigatorError.errorDescription(error).message.toString())
        completion(error)
        return
    }
    // Custom stylesheet paths
    try {
        // Errors here are only captured, so opening proceeds without custom paths.
        jsNavigator!!.get("setCustomStyleSheetPaths").call(
            arrayOf(customStyleSheetPaths)
        )
    } catch (error: Exception) {
        // Failed to set custom style sheet paths
        BridgeException.captureException(bridgeMethod = BridgeErrorCode.setCustomStyleSheetPaths, error = error)
    }
    // These calls are not inside a try, so an exception here propagates to the caller and
    // completion is not invoked.
    jsNavigator!!.get("setContentModuleBase").call(arrayOf<Any>("https://loader.example/Runtime/WebView/node_modules/@example/content/dist"))

    // Set readium-css base url
        jsNavigator!!.get("setReadiumCssBase").call(arrayOf<Any>("https://loader.example/Runtime/WebView/readium-css"))

    // Each listener wraps the receiver (this), not the navigator parameter.
    jsNavigator!!.get("onLocationChanged").addListener(LocationChangedListener(this))
    jsNavigator!!.get("onSelectionChanging").addListener(SelectionChangingListener(this))
    jsNavigator!!.get("onViewportTapped").addListener(ViewportTappedListener(this))
    jsNavigator!!.get("onHighlightSelected").addListener(HighlightSelectedListener(this))
    jsNavigator!!.get("onSelectionChanged").addListener(SelectionChangedListener(this))
    jsNavigator!!.get("onPinch").addListener(PinchListener(this))
    jsNavigator!!.get("onExternalLinkClicked").addListener(ExternalLinkClickedListener(this))
    jsNavigator!!.get("onContentIsLoading").addListener(ContentIsLoadingListener(this))
    jsNavigator!!.get("onPageLabelInfoChanged").addListener(PageLabelInfoChangedListener(this))
    jsNavigator!!.get("onViewportResizeStart").addListener(ViewportResizeStartListener(this))
    jsNavigator!!.get("onViewportResized").addListener(ViewportResizedListener(this))
    jsNavigator!!.get("onViewportResizeStartImmediate").addListener(ViewportResizeStartImmediateListener(this))

    // Open the publication with the manifest, an empty base url and the serialized options
        val opts = OpenPublicationOptions(locator = initialLocation, settings = settings)
        // The options are serialized with the receiver's moshi instance; initialLocation may be
        // null.
        val moshiAdapter = moshi.adapter(OpenPublicationOptions::class.java)
        val optsJson = moshiAdapter.toJson(opts)
        jsNavigator!!.get("openPublicationFromJSON").call(arrayOf(manifestLink, "", optsJson))

    // Reached only when every bridge call above returned without throwing.
    completion(null)
    return
}
