/*
 * Home feed requests built on the service from ServiceLocator. They cover a paged item fetch, a
 * token post that marks a block as seen, and a blocking preload fetch cached in ReloadHub.subject.
 * The lock serialises preload lookups, so concurrent callers wait for one fetch and can then read
 * its cached result rather than each fetching.
 */
package app.content;

import io.reactivex.internal.operators.completable.CompletableFromSingle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.Date;

import services.ServiceLocator;
import io.reactivex.Completable;
import io.reactivex.Single;
import logging.Logger2;

public final class HomefeedApi {
    /**
     * Guards the check, fetch and store sequence in getCachedPreload, and stays held during the
     * blocking network call.
     */
    public static final Object lock = new Object();

    public static Single<JsonElement> fetchHomefeed(int direction, String token, String injectArticleId, int limit, boolean include) {
        ApiRequest apiRequest = new ApiRequest(ServiceLocator.getService(), "v1/homefeed/items");
        // token and injectArticleId are passed as given and may be null. direction, limit and
        // include are sent as decimal or true/false strings.
        apiRequest.addParameter("direction", String.valueOf(direction));
        apiRequest.addParameter("token", token);
        apiRequest.addParameter("limit", String.valueOf(limit));
        apiRequest.addParameter("include", Boolean.toString(include));
        apiRequest.addParameter("injectArticleId", injectArticleId);
        apiRequest.addParameter("articleFields", Integer.toString(3439));
        return apiRequest.fetchJson();
    }

    /** Marks the feed block of the token as seen (the top news flow, when its block shows). */
    public static Completable markSeen(String token) {
        return fetchHomefeedToken(token);
    }

    public static Completable fetchHomefeedToken(String token) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", token);
        ApiRequest apiRequest = new ApiRequest(ServiceLocator.getService(), "v1/homefeed/token");
        // The token is sent as a JSON body {"token": ...}, and the Completable discards the
        // response body.
        apiRequest.body = jsonObject.toString();
        Single response = apiRequest.fetchResponse();
        return new CompletableFromSingle<>(response);
    }

    /**
     * Returns the preload JSON, from the cache unless forceReload is set. Returns null when the
     * service is missing or offline, the key is null, or the fetch fails.
     */
    public static JsonElement getCachedPreload(boolean forceReload, Service service) {
        JsonElement jsonElement = null;
        if (service == null || service.isOffline()) {
            return null;
        }
        ApiRequest apiRequest = new ApiRequest(service, "preload");
        // When a request has a body, its hash is appended to the key. Two requests to the same
        // path with different bodies therefore cache separately.
        String cacheKey = apiRequest.body == null ? apiRequest.getCacheKey() : apiRequest.getCacheKey() + apiRequest.body.hashCode();
        if (cacheKey == null) {
            return null;
        }
        synchronized (lock) {
            if (!forceReload) {
                // forceReload skips this lookup, so the fetch below always runs and overwrites the
                // entry.
                jsonElement = (JsonElement) ReloadHub.subject.get(cacheKey);
            }
            if (jsonElement == null) {
                try {
                    // blockingGet blocks the calling thread while it holds the lock. A failure is
                    // logged and leaves the result null, and a null result is neither cached nor
                    // retried.
                    jsonElement = (JsonElement) apiRequest.fetchJson().blockingGet();
                } catch (Throwable th) {
                    Logger2.log(th);
                }
                // keep the loaded preload for 15 minutes
                if (jsonElement != null) {
                    ReloadHub.subject.put(cacheKey, new Date().getTime() + 900000L, jsonElement);
                }
            }
        }
        return jsonElement;
    }
}
