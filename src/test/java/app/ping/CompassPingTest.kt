/*
 * Starts one local HTTP endpoint for the whole class and collects each form body posted to
 * /ingest.php as a map of decoded fields in a blocking queue. Each test empties the queue, resets
 * the answer status to 200 and then drives the ping emitter: one loop pass, a flush, a background
 * stop and start, or a paused loop. It then reads what reached the endpoint or what changed in the
 * emitter's state. Setting the status to 500 makes the endpoint answer with a server error, so a
 * test can check that queued events are kept for the next ping.
 */
package app.ping

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.galrerel.compass.core.PingEmitter
import com.sun.net.httpserver.HttpServer
import compass.CompassClient
import compass.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The Compass ping loop posts the page's ping to the events endpoint (here on this machine). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CompassPingTest {
    /**
     * State here is shared by all tests of the class: the handler thread writes the queue and
     * reads the status, while the tests do the reverse.
     */
    companion object {
        // one endpoint for the class: the Compass client keeps the address it was first built with
        private val bodies = LinkedBlockingQueue<Map<String, String>>()
        /**
         * Read by the handler on every request; a test sets it to 500 to make the next answer
         * fail, and setUp sets it back to 200.
         */
        private var status = 200
        private lateinit var server: HttpServer

        @JvmStatic
        @BeforeClass
        fun startEndpoint() {
            // Port 0 lets the system pick a free port, and a backlog of 0 takes the system
            // default.
            server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
            server.createContext("/ingest.php") { exchange ->
                val form = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
                // Splits on "&", then on the first "=" only, so an "=" inside a value stays in it;
                // "ac=acc-7&a=3" becomes ac to acc-7 and a to 3.
                bodies.add(form.split("&").associate {
                    val (k, v) = it.split("=", limit = 2)
                    k to URLDecoder.decode(v, "UTF-8")
                })
                // The length 2 declares a fixed-length body that matches the two bytes of "ok"
                // written next, and the same body is sent with a 500 status too.
                exchange.sendResponseHeaders(status, 2)
                exchange.responseBody.use { it.write("ok".toByteArray()) }
            }
            server.start()
            System.setProperty("newsroom.endpoint", "http://localhost:${server.address.port}")
        }

        @JvmStatic
        @AfterClass
        fun stopEndpoint() = server.stop(0)
    }

    @Before
    fun setUp() {
        // Emptied so that a body left over from an earlier test is not read as this test's ping.
        bodies.clear()
        status = 200
        ServiceLocator.appContext = RuntimeEnvironment.getApplication()
    }

    /**
     * Runs the ping loop on the IO dispatcher and waits up to 10 seconds for the first body, then
     * cancels the loop; the result is null if nothing arrives in time.
     */
    private fun pingOnce(emitter: PingEmitter): Map<String, String>? = runBlocking {
        val loop = launch(Dispatchers.IO, block = PingEmitterStartLoop(emitter, null))
        val body = bodies.poll(10, TimeUnit.SECONDS)
        loop.cancel()
        body
    }

    @Test
    fun sendsPingOfTheCurrentPageAndAdvancesTheCounter() {
        val emitter = ServiceLocator.pingEmitter.value as PingEmitter
        val queue = ServiceLocator.INSTANCE.queue
        queue.token = "acc-7"
        queue.config = PageView("https://site/article/42")
        queue.entries.add("subscribe")
        // Counter 3 and scroll 50 must show up in the form, and the counter is expected to read 4
        // after the send.
        emitter.session = PingState("https://site/article/42", 3, 50, System.currentTimeMillis(), 0L)

        val form = pingOnce(emitter)!!
        assertEquals("acc-7", form["ac"])
        assertEquals("https://site/article/42", form["url"])
        assertEquals("3", form["a"])
        assertEquals("50", form["sc"])
        assertEquals("subscribe", form["conv"])
        assertEquals("1", form["ut"])
        assertEquals(queue.session!!.sessionId, form["s"])
        assertEquals(4, emitter.session!!.pingCounter)
        assertTrue(queue.entries.isEmpty())

        // a failed send (server error) keeps its events for the next ping, and the loop goes on
        status = 500
        queue.entries.add("share")
        val again = pingOnce(emitter)!!
        assertEquals("share", again["conv"])
        // "4" shows that the counter advanced by the first, successful ping carries over.
        assertEquals("4", again["a"])
        // The handler queues the body before it sends the 500, so this pause gives the client time
        // to handle the answer before the entries are checked.
        Thread.sleep(200)
        assertEquals(listOf("share"), queue.entries.toList())
    }

    @Test
    fun flushSendsOnePingNowForTheConfiguredAccount() {
        // The flush path goes through CompassClient: the API key and the user id set here must
        // appear in the single body sent.
        CompassClient.getConfig().apiKey = "acc-9"
        CompassClient.setUserId("reader-5")
        val emitter = CompassClient.pingEmitter.value
        emitter.session = PingState("https://site/article/8", 0, null, System.currentTimeMillis(), 0L)
        CompassClient.flush()
        val form = bodies.poll(10, TimeUnit.SECONDS)!!
        assertEquals("acc-9", form["ac"])
        assertEquals("reader-5", form["u"])
        // The half-second poll must come back empty, which shows that flush sent exactly one body.
        assertEquals(null, bodies.poll(500, TimeUnit.MILLISECONDS))
    }

    @Test
    fun timeInBackgroundIsAddedToTheSession() {
        val emitter = CompassClient.pingEmitter.value
        val owner = androidx.lifecycle.ProcessLifecycleOwner.get()
        // The session starts with 100 ms already spent in the background; about 50 ms between stop
        // and start makes at least 150.
        emitter.session = PingState("https://site/article/3", 2, 40, System.currentTimeMillis(), 100L)
        emitter.onStop(owner)
        Thread.sleep(50)
        emitter.onStart(owner)
        val session = emitter.session!!
        assertTrue(session.timeOnBackground >= 150L)
        assertEquals("https://site/article/3", session.url)
        assertEquals(2, session.pingCounter)
        assertEquals(40, session.scrollPercent)
    }

    @Test
    fun pausedEmitterSendsNothing() {
        val emitter = ServiceLocator.pingEmitter.value as PingEmitter
        emitter.session = PingState("https://site/article/1", 0, null, System.currentTimeMillis(), 0L)
        // With paused set, the one-second wait must end with no body.
        emitter.paused = true
        assertEquals(null, runBlocking {
            val loop = launch(Dispatchers.IO, block = PingEmitterStartLoop(emitter, null))
            val body = bodies.poll(1, TimeUnit.SECONDS)
            loop.cancel()
            body
        })
        emitter.paused = false
    }
}
