package json;

import com.evsanor.pressreader.android.core.utils.MoshiDateAdapter;
import com.squareup.moshi.FromJson;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.ToJson;

import java.io.IOException;
import java.util.Date;

/**
 * Moshi's Date adapter for Moshi.Builder().add(...): dates as RFC 3339 text, as the content
 * server's JSON has them (MoshiDateAdapter); null stays null.
 */
public final class DateJsonAdapter {
    private final MoshiDateAdapter dates = new MoshiDateAdapter();

    @FromJson
    public Date fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }
        return dates.fromJson(reader);
    }

    @ToJson
    public void toJson(JsonWriter writer, Date value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            dates.toJson(writer, value);
        }
    }
}
