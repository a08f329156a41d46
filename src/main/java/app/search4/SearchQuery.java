package app.search4;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * One article search: the text typed, where it was started from (e.g. "Articles"), and the advanced
 * search's extra parameters (author, languages, countries, date, start, stop, hideSimilar). Its
 * string form is the JSON object the text view's advanced search dialog is opened with.
 */
public final class SearchQuery {
    public final String text;
    public final String source;
    public final HashMap<String, String> data = new HashMap<>();

    public SearchQuery(String text) {
        this(text, null);
    }

    public SearchQuery(String text, String source) {
        this.text = text == null ? "" : text;
        this.source = source;
    }

    public String getText() {
        return text;
    }

    public String getDataParameter(String key) {
        return data.get(key);
    }

    public String getDataParameterOrDefault(String key, String defaultValue) {
        String value = data.get(key);
        return value == null ? defaultValue : value;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("text", text);
            for (String key : data.keySet()) {
                json.put(key, data.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
