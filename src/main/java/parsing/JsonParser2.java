package parsing;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Maps of the name/value pairs that web pages hand to the app: a JSON object (a page's bridge
 * call) or the query of a URL (an "app:" link), with the values as text.
 */
public final class JsonParser2 {
    private JsonParser2() {
    }

    /** An object's members; text that is no JSON object gives an empty map. */
    public static HashMap<String, String> parse(String json) {
        HashMap<String, String> values = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            return values;
        }
        return values;
    }

    /** The URL's query parameters, decoded; a name without "=" gets an empty value. */
    public static HashMap<String, String> parseQuery(String url) {
        HashMap<String, String> values = new HashMap<>();
        int start = url.indexOf('?');
        if (start < 0) {
            return values;
        }
        for (String pair : url.substring(start + 1).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            values.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return values;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
