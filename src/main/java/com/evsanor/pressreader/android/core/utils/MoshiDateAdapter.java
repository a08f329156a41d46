/*
 * Hands both reading and writing to one Moshi Rfc3339DateJsonAdapter, so dates are parsed and
 * written in the same format. That adapter is created once per MoshiDateAdapter and reused for
 * every value.
 */
package com.evsanor.pressreader.android.core.utils;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter;

import java.io.IOException;
import java.util.Date;

/**
 * Dates of the content server's JSON, as RFC 3339 text ("2024-03-01T06:00:00Z").
 */
public class MoshiDateAdapter extends JsonAdapter<Date> {
    private final Rfc3339DateJsonAdapter rfc3339 = new Rfc3339DateJsonAdapter();

    @Override
    public Date fromJson(JsonReader reader) throws IOException {
        return rfc3339.fromJson(reader);
    }

    @Override
    public void toJson(JsonWriter writer, Date value) throws IOException {
        rfc3339.toJson(writer, value);
    }
}
