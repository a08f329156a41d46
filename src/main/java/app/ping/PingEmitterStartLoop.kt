/*
 * Sends periodic analytics pings for a PingEmitter until the calling coroutine is cancelled,
 * because delay is where cancellation is checked. On each tick that is not paused, an IO coroutine
 * bumps the session's ping counter and builds PingData from the session, the in-memory state and
 * stored values. It then posts that data as a form to the API's ingest endpoint. Only after a
 * successful response are the sent event entries removed and the timestamp marked as synced. Ticks
 * launch independently, so a slow request can overlap the next one.
 */
package app.ping

import com.galrerel.compass.core.PingData
import com.galrerel.compass.core.PingEmitter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.Request
import util.now
import java.io.IOException

internal suspend fun PingEmitter.startLoop(scope: CoroutineScope) {
    while (true) {
        // While paused no ping is sent, but the loop still waits one interval before checking
        // again.
        if (!paused) {
            scope.launch(Dispatchers.IO) {
                val session = this@startLoop.session
                if (session != null) {
                    // The counter is raised before the request, so a failed send still uses up a
                    // counter value.
                    this@startLoop.session = PingState.copy(session, session.pingCounter + 1, 0, 0x1D)
                    val memory = source.memory
                    // This snapshot of the entries is what is sent and later removed, so entries
                    // added while the request runs are kept for the next ping.
                    val eventList = memory.entries.toList()
                    val timeStamp = now()
                    // When memory has no session record, a new one is created and stored, so later
                    // pings reuse its sessionId.
                    val sessionRecord =
                            memory.session
                                    ?: memory
                                            .newRecord()
                                            .apply { memory.session = this }
                    val accountCode = memory.token ?: ""
                    val visitTimestamp = sessionRecord.timeStamp
                    val pageUrl = session.url
                    val pageTitle = memory.label ?: ""
                    val userId = memory.config?.pageId ?: ""
                    val source1 = source.storage
                    // Each runBlocking blocks this IO thread until the store read finishes; some
                    // reads run in the scope's context and others use runBlocking's default
                    // context.
                    val deviceId = with(source1) { runBlocking(scope.coroutineContext) { store.loadDeviceId() } }
                    val status = with(source1) { runBlocking { store.loadAdBlock() } }
                    val region = with(source1) { runBlocking(scope.coroutineContext) { store.loadRegion() } }
                            ?: ""
                    val scrolls = session.scrollPercent ?: 0
                    val duration = with(source1) { runBlocking(scope.coroutineContext) { store.loadDuration() } }
                    val lastSeenUnder = with(source1) { runBlocking { store.loadLastSeen() } }
                    val timeOnPage = session.timeOnPage.toInt()
                    val profileTimeout = memory.config?.startTimeStamp ?: 0
                    // With no entries the events field is null, and it is sent below as an empty
                    // string.
                    val events = if (eventList.isEmpty()) null else eventList.joinToString(",")
                    // The page URL is passed twice, and the form below sends data.url under both
                    // "url" and "c".
                    val data = PingData(
                            accountCode,
                            visitTimestamp,
                            pageUrl,
                            pageUrl,
                            pageTitle,
                            userId,
                            deviceId,
                            sessionRecord.sessionId,
                            session.pingCounter,
                            timeStamp,
                            status,
                            region,
                            scrolls,
                            duration,
                            lastSeenUnder,
                            timeOnPage,
                            profileTimeout,
                            events,
                            "1.1.2"
                    )
                    val api = source.api
                    val body = FormBody.Builder()
                            .add("ac", data.accountCode)
                            .add("t", data.timeStamp.toString())
                            .add("url", data.url)
                            .add("c", data.url)
                            .add("pp", data.pageTitle)
                            .add("p", data.userId)
                            .add("u", data.deviceId)
                            .add("s", data.sessionId)
                            .add("a", data.pingCounter.toString())
                            .add("n", data.visitTimestamp.toString())
                            .add("ut", data.status.value.toString())
                            .add("sui", data.region)
                            .add("sc", data.scrollPercent.toString())
                            .add("fv", data.duration.toString())
                            .add("lv", data.lastSeen?.toString() ?: "null")
                            .add("l", data.timeOnPage.toString())
                            .add("ps", data.profileTimeout.toString())
                            .add("conv", data.events ?: "")
                            .add("v", "1.1.2")
                            .add("pageType", "4")
                            .build()
                    val request = Request.Builder().url(api.endpoint + "/ingest.php").post(body).build()
                    try {
                        // A response that is not successful is turned into an IOException, so it
                        // takes the same path as a network failure, and use closes the response
                        // either way.
                        api.http.newCall(request).execute().use { response ->
                            if (!response.isSuccessful) throw IOException("Unexpected code $response")
                            println(response.body!!.string())
                        }
                    } catch (e: IOException) {
                        println(e.toString())
                        return@launch
                    }
                    // This runs only when the request succeeded; on IOException the entries stay
                    // for the next ping.
                    memory.entries.removeAll(eventList)
                    // markSynced runs on the storage's own scope, using the timestamp taken before
                    // the request.
                    source1.scope.launch {
                        source1.markSynced(timeStamp)
                    }
                }
            }
        }
        // The delay starts right after the launch, so the interval is measured between launches,
        // not between finished requests.
        delay(intervalMs)
    }
}
