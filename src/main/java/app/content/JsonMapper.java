/*
 * An RxJava Function. Id 0 parses the JSON element into an analytics configuration. Any other id
 * discards its input and returns a new empty JsonArray on every call.
 */
package app.content;

import io.reactivex.functions.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public final class JsonMapper implements Function {

    public static final JsonMapper PARSE_ANALYTICS = new JsonMapper(0);

    public static final JsonMapper EMPTY_ON_ERROR = new JsonMapper(1);

    public final int id;

    public JsonMapper(int id) {
        this.id = id;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.id) {
            case 0:
                JsonElement it = (JsonElement)obj;
                return com.evsanor.pressreader.android.core.analytics.customprofiles.AnalyticsConfig.Parser.parse(it);
            default:
                return new JsonArray();
        }
    }
}
