/*
 * In-memory cache of DqResponse objects keyed by a CRC32 checksum of the request. keyFor builds
 * that key from the request's name, body and activation. CacheEntry pairs a response with an
 * expiry value. Putting, reading and expiry checks are done by the code that uses the entries map.
 */
package cache;

import android.util.LruCache;

import app.dq.DqActivation;
import app.dq.DqRequest;
import app.dq.DqResponse;
import files.FileUtils;

import java.util.Objects;

public final class ResponseCache {

    /**
     * LruCache counts each entry as size 1 unless sizeOf is overridden, so it holds at most 10
     * entries and evicts the least recently used first.
     */
    public final LruCache<String, CacheEntry> entries = new LruCache<>(10);

    public final String keyFor(DqRequest request) {
        // StringBuilder writes a null name or body as the text null, so key building still
        // succeeds.
        StringBuilder builder = new StringBuilder().append(request.name).append(request.requestBody);
        DqActivation activation = request.activation;
        // A missing activation is also appended as the text null before the whole string is
        // reduced to its CRC32 value.
        return FileUtils.computeCrc32(builder.append(activation != null ? activation.toString() : null).toString());
    }

    public static final class CacheEntry {
        public final DqResponse response;
        /**
         * The expiry value as a long; its unit and clock are chosen by whoever creates the entry.
         */
        public final long expires;

        public CacheEntry(DqResponse response, long expires) {
            this.response = response;
            this.expires = expires;
        }

        @Override
        public final String toString() {
            return new StringBuilder("CacheEntry(response=").append(response).append(", expires=").append(expires)
                    .append(')').toString();
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof CacheEntry)) {
                return false;
            }
            CacheEntry other = (CacheEntry) o;
            if (!Objects.equals(response, other.response)) {
                return false;
            }
            // Entries are equal only when their responses are equal and their expiry values match
            // exactly.
            return expires == other.expires;
        }

        @Override
        public final int hashCode() {
            // Combines both field hashes with the usual multiplier 31, so entries that are equal
            // also hash equally.
            int result = response.hashCode() * 31;
            return Long.hashCode(expires) + result;
        }
    }
}
