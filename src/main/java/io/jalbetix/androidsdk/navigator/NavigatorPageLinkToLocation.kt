/*
 * Asks the script navigator to map a link JSON object to a location and writes the result into the
 * caller's Ref holder.
 */
package io.jalbetix.androidsdk.navigator

import errors.BridgeException
import readium.BridgeErrorCode
import io.jalbetix.androidsdk.publication.Locator
import kotlin.jvm.internal.Ref
import org.json.JSONObject

@Suppress("UNCHECKED_CAST")
internal suspend fun Navigator.navigatorPageLinkToLocation(newLocator: Ref.ObjectRef<Locator?>, navigator: Navigator, linkObject: JSONObject){
    try {
    val newLoc = navigator.jsNavigator!!.get("pageLinkToLocation").call(arrayOf(linkObject))
    // A non-Locator result stores null; on an exception the holder keeps its prior value.
    newLocator.element = newLoc as? Locator
    } catch (error: Exception) {
        BridgeException.captureException(bridgeMethod = BridgeErrorCode.pageLinkToLocation, error = error)
    }
}
