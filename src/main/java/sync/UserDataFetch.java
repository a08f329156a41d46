/*
 * Produces the list of followed-title cids in the form UserDataHandler stores on UserDataSync: one
 * blocking API call, then one cid per element of the returned array.
 */
package sync;

import com.google.gson.JsonElement;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import json.JsonUtils;

/** Asks the service for the cids of the titles its user follows (blocking: runs on the io thread). */
public final class UserDataFetch implements Callable<List<String>> {
    public final Service service;
    public final UserDataSync sync;

    public UserDataFetch(Service service, UserDataSync sync) {
        this.service = service;
        this.sync = sync;
    }

    @Override
    public List<String> call() {
        // blockingGet waits on the calling thread for the request's result before any parsing
        // starts.
        JsonElement json = new ApiRequest(service, "mynewspapers/GetMyNewspapers").execute().blockingGet();
        List<String> cids = new ArrayList<>();
        // Any answer that is not a JSON array yields an empty list, not an error.
        if (json.isJsonArray()) {
            for (JsonElement item : json.getAsJsonArray()) {
                cids.add(JsonUtils.getString(item, "CID", ""));
            }
        }
        return cids;
    }
}
