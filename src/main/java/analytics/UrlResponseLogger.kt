/*
 * Rx consumers whose kind picks the job: kind 0 opens the given URL and logs its HTTP response
 * code at debug level, and any other kind logs the given throwable as an error.
 */
package analytics

import java.net.HttpURLConnection
import java.net.URL
import io.reactivex.functions.Consumer
import logging.Logger2

class UrlResponseLogger(
    val kind: Int
) : Consumer<Any?> {
    companion object {
        @JvmField
        val responseLogger = UrlResponseLogger(0)

        @JvmField
        val errorLogger = UrlResponseLogger(1)
    }

    override fun accept(o: Any?) {
        when (kind) {
            0 -> {
                val url = o as URL
                val conn = url.openConnection() as HttpURLConnection
                try {
                    val logger = Logger2.tree
                    logger.tag("KymAnalytics")
                    // Reading responseCode is what sends the request; the finally block closes the
                    // connection even if that read throws.
                    logger.debug("Sent request to URL: $url Response Code: ${conn.responseCode}")
                } finally {
                    conn.disconnect()
                }
            }

            else -> Logger2.error(o as Throwable)
        }
    }
}
