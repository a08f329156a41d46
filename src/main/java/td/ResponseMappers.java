package td;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.reactivex.functions.Function;

/**
 * Mappers of plain-text REST answers. textMapper: the value an answer's text holds, e.g. the id
 * of a page set just created, which the server sends as a JSON string ("\"42\"" gives "42"); text
 * that is not a JSON primitive is kept as it is, trimmed.
 */
public final class ResponseMappers {
    public static final Function<String, String> textMapper = text -> {
        try {
            JsonElement json = JsonParser.parseString(text);
            return json.isJsonPrimitive() ? json.getAsString() : text.trim();
        } catch (RuntimeException e) {
            return text.trim();
        }
    };

    private ResponseMappers() {
    }
}
