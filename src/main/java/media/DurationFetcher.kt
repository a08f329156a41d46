/*
 * Finds a remote media file's duration in milliseconds. It polls the URL with HEAD requests until
 * the server answers 200 with a positive content length. It then reads the duration metadata with
 * MediaMetadataRetriever and returns null when that entry is absent.
 */
package media

import android.media.MediaMetadataRetriever
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import java.util.concurrent.Callable

class DurationFetcher(val url: String) : Callable<Long?> {
    override fun call(): Long? {
        // Poll with HEAD requests, backing off up to 5 s, until the media has content.
        var timeOut = 1000L
        while (true) {
            val http = URL(url).openConnection() as HttpURLConnection
            http.requestMethod = "HEAD"

            try {
                if ((if (http.responseCode == HttpURLConnection.HTTP_OK) http.contentLength.toLong() else -1) > 0)
                    break
            } finally {
                http.disconnect()
            }
            // The waits go 2 s, 4 s, then stay at 5 s. The loop ends only on a positive length or
            // an exception.
            timeOut = Math.min(timeOut * 2, 5000L)
            Thread.sleep(timeOut)
        }


        val mmr = MediaMetadataRetriever()
        try {
            mmr.setDataSource(url, HashMap())
            val durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            return durationStr?.toLong()
        } finally {
            mmr.release()
        }
    }
}
