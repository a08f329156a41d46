/*
 * Calls Navigator.navigatorOpenPublication with Proxy objects whose functions each test defines.
 * In the first test the bridge's navigator.createNavigatorForNative returns a js proxy that
 * records the arguments of openPublicationFromJSON. The checks are that completion receives null,
 * jsNavigator becomes that proxy, and events emitted on it reach navigator.callbacks. In the
 * second test an empty Proxy cannot create the navigator, so completion receives an
 * IllegalStateException, jsNavigator stays null and BridgeException records the failing code.
 */
package io.jalbetix.androidsdk.navigator

import android.app.Application
import errors.BridgeException
import io.Proxy
import io.jalbetix.androidsdk.publication.Locator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import readium.BridgeErrorCode

/** Opening a book in the web reader: how the SDK's navigator opens a publication. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NavigatorOpenPublicationTest {

    @Test
    fun opensThePublicationWithItsOptionsOnceTheReaderEventsAreWired() = runBlocking {
        val js = Proxy()
        val opened = ArrayList<Array<out Any?>>()
        // These setters only return null; they are defined so that the opening sequence can call
        // them without failing.
        for (name in listOf("setCustomStyleSheetPaths", "setContentModuleBase", "setReadiumCssBase")) js.define(name) { null }
        js.define("openPublicationFromJSON") { opened.add(it); null }
        val bridge = Proxy()
        bridge.get("navigator").define("createNavigatorForNative") { js }
        val navigator = Navigator(listOf("book.css"))
        var location: Any? = null
        navigator.callbacks["onLocationChanged"] = { location = it }
        // result starts out non-null, so the assertNull below proves the completion actually ran,
        // and ran with null.
        var result: Exception? = Exception("completion not called")

        navigator.navigatorOpenPublication(bridge, { result = it }, navigator, Locator("chapter2.xhtml"), ViewSettings(), "manifest.json")

        assertNull(result)
        assertSame(js, navigator.jsNavigator)
        // single() also requires exactly one open call; its first argument is the manifest path
        // and its third holds the locator's href.
        assertEquals("manifest.json", opened.single()[0])
        assertTrue(opened.single()[2].toString().contains("chapter2.xhtml"))
        // Emitting on the js proxy after opening shows the reader events were wired through to the
        // navigator's callback map.
        js.get("onLocationChanged").emit("page 3")
        assertEquals("page 3", location)
    }

    @Test
    fun aReaderThatCannotCreateItsNavigatorStopsTheOpeningAndReportsIt() = runBlocking {
        val navigator = Navigator()
        var result: Exception? = null

        // An empty Proxy defines no createNavigatorForNative, which is what drives the failure
        // path.
        navigator.navigatorOpenPublication(Proxy(), { result = it }, navigator, null, ViewSettings(), "manifest.json")

        assertTrue(result is IllegalStateException)
        assertNull(navigator.jsNavigator)
        // The newest captured entry pairs the error code with its details; first is the code.
        assertEquals(BridgeErrorCode.createNavigatorForNative, BridgeException.captured.last().first)
    }
}
