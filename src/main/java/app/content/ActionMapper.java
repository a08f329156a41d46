/*
 * Provides two reusable RxJava mapping functions over Gson trees, chosen by the mode passed to the
 * constructor. MANAGE_ACTION (mode 0) scans the "actions" array of a response object and returns
 * the first entry whose "name" is "manage", or null when there is none. Every other mode,
 * including PROVIDER_MAP, turns a JSON array into a map from each entry's provider to its
 * AuthConfig.
 */
package app.content;

import io.reactivex.functions.Function;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import auth.dialog.AuthConfig;

import java.util.HashMap;
import java.util.Iterator;

public final class ActionMapper implements Function {
    public static final ActionMapper MANAGE_ACTION = new ActionMapper(0);
    public static final ActionMapper PROVIDER_MAP = new ActionMapper(1);
    /**
     * Fixed at construction, this picks the branch taken in apply. 0 selects the manage-action
     * lookup, and any other value selects the provider map.
     */
    public final int mode;

    @Override
    public final Object apply(Object obj) {
        switch (mode) {
            case 0: {
                Iterator<JsonElement> it = ((JsonElement) obj).getAsJsonObject().getAsJsonArray("actions").iterator();
                JsonObject jsonObject = null;
                while (true) {
                    if (it.hasNext()) {
                        JsonObject asJsonObject = it.next().getAsJsonObject();
                        // Only the first match is kept, and the loop stops there. An entry without
                        // a "name" member makes get return null, and getAsString then throws.
                        if ("manage".equals(asJsonObject.get("name").getAsString())) {
                            jsonObject = asJsonObject;
                            break;
                        }
                    } else {
                        break;
                    }
                }
                return jsonObject;
            }
            default: {
                JsonElement element = (JsonElement) obj;
                HashMap hashMap = new HashMap<>();
                for (JsonElement jsonElement : element.getAsJsonArray()) {
                    // Each array entry is serialised back to text and parsed again as an
                    // AuthConfig. If two entries share a provider, the later one replaces the
                    // earlier in the map.
                    AuthConfig authConfig = new Gson().fromJson(jsonElement.toString(), AuthConfig.class);
                    hashMap.put(authConfig.provider, authConfig);
                }
                return hashMap;
            }
        }
    }

    public ActionMapper(int mode) {
        this.mode = mode;
    }
}
