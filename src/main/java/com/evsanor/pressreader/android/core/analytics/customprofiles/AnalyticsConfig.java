package com.evsanor.pressreader.android.core.analytics.customprofiles;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A custom analytics profile. Articles and issues name their profiles by id and version
 * ("AnalyticProfiles" / "analyticProfiles" entries: Id, Type, TrackerId, Version); the full profile
 * loaded by ProfileManager adds the events it tracks, each an event name ("issue.open",
 * "article.preview", "pageview.preview" ...) mapped to the hit it sends, with {placeholders}.
 */
public final class AnalyticsConfig {
    /** Profiles of this type send screen hits through Google Analytics; any other type requests URLs. */
    public static final String TYPE_GOOGLE_ANALYTICS = "GoogleAnalytics";

    public String id;
    public String type;
    public String trackerID;
    public int version;
    public final Map<String, String> events = new HashMap<>();

    public boolean isGoogleAnalytics() {
        return TYPE_GOOGLE_ANALYTICS.equalsIgnoreCase(type);
    }

    public static final class Factory {
        /** Reads both key styles the content server writes: "Id" in article JSON, "id" in the REST API. */
        public static AnalyticsConfig fromJson(final JsonObject json) {
            AnalyticsConfig config = new AnalyticsConfig();
            config.id = string(json, "Id", "id");
            config.type = string(json, "Type", "type");
            config.trackerID = string(json, "TrackerId", "trackerId");
            String version = string(json, "Version", "version");
            config.version = version == null ? 0 : Integer.parseInt(version);
            JsonElement events = json.has("Events") ? json.get("Events") : json.get("events");
            if (events != null && events.isJsonObject()) {
                for (Map.Entry<String, JsonElement> event : events.getAsJsonObject().entrySet()) {
                    if (!event.getValue().isJsonNull()) {
                        config.events.put(event.getKey(), event.getValue().getAsString());
                    }
                }
            }
            return config;
        }

        private static String string(final JsonObject json, final String key, final String otherKey) {
            JsonElement value = json.has(key) ? json.get(key) : json.get(otherKey);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    public static final class Parser {
        public static AnalyticsConfig parse(final JsonElement json) {
            return Factory.fromJson(json.getAsJsonObject());
        }
    }
}
