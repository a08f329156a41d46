package com.evsanor.pressreader.android.core.analytics.customprofiles;

import com.google.gson.JsonElement;
import com.squareup.moshi.JsonAdapter;

import io.reactivex.functions.Function;

/**
 * Parses a response with a Moshi adapter, one mapping per kind:
 * 0 = a JSON response (Gson's tree, as the API requests return it) read by the adapter into its type.
 */
public final class ParseFunction implements Function<Object, Object> {
    public final JsonAdapter adapter;
    public final int kind;

    public ParseFunction(JsonAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public Object apply(Object response) throws Exception {
        return adapter.fromJson(((JsonElement) response).toString());
    }
}
