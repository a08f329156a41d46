/*
 * Produces the JSON object {"ok": true} as a successful result without any network call. The
 * shared INSTANCE builds a fresh object on each call, so callers may change what they receive.
 */
package app.offline;

import java.util.concurrent.Callable;

import json.JsonUtils;

public final class OkResponseTask implements Callable {
    public static final OkResponseTask INSTANCE = new OkResponseTask();

    @Override
    public final Object call() {
        JsonUtils.JsonResponseBuilder builder = new JsonUtils.JsonResponseBuilder();
        builder.json.addProperty("ok", Boolean.TRUE);
        return builder.json;
    }
}
