package json;

import app.content.MoshiFactory;
import com.squareup.moshi.JsonAdapter;
import java.lang.reflect.Type;

/* The app's shared Moshi: adapters for the JSON answers of the content server. */
public final class JsonParser {
    public static final JsonParser INSTANCE = new JsonParser();

    public final <T> JsonAdapter<T> adapter(Type type) {
        return MoshiFactory.moshi.adapter(type);
    }

    public final <T> JsonAdapter<T> a(Class<T> type) {
        return MoshiFactory.moshi.adapter(type);
    }
}
