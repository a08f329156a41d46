package analytics;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Google Analytics' hit builders: the parameters of one hit. */
public class HitBuilder {
    private final Map<String, String> values = new HashMap<>();

    public void set(String key, String value) {
        values.put(key, value);
    }

    public void setCustomDimension(int index, String value) {
        values.put("&cd" + index, value);
    }

    public Map<String, String> build() {
        return new HashMap<>(values);
    }
}
