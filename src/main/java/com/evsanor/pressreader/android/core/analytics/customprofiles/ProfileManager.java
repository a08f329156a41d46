package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.content.Context;
import android.content.SharedPreferences;

import app.content.JsonMapper;
import app.content.ListMapper;
import app.issue.Issue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import io.reactivex.Single;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import services.ServiceLocator;

/**
 * Loads custom analytics profiles. An issue's profile list (ids and versions) is asked of the
 * content server once per issue and kept in {@link #profiles}; each full profile is asked once per
 * id and version and kept in preferences, so a new version replaces the stored one.
 */
public final class ProfileManager {
    public final Context context;
    /** Profile lists by issue id (ProfileUpdater type 0 stores them). */
    public final Map<String, List> profiles = new ConcurrentHashMap<>();

    public ProfileManager(final Context context) {
        this.context = context;
    }

    /** The signed-in service the profiles are asked for. */
    public final Service getService() {
        return ServiceLocator.getCurrentService();
    }

    /** The issue's analytics profiles (getIssueConfigs) under the name ArticleJson calls. */
    public final Single<List> getProfiles(final Issue issue) {
        return getIssueConfigs(issue);
    }

    public final Single<List> getIssueConfigs(final Issue issue) {
        String key = issue.getIssueId();
        List cached = this.profiles.get(key);
        if (cached != null) {
            return Single.just(cached);
        }
        Single configs = new ApiRequest(getService(), "analytics/profiles").addParam("issue", key).get().map(ListMapper.PARSE_ITEM_LIST);
        return configs.doOnSuccess(new ProfileUpdater(this, key, 0));
    }

    /** The stored profile of this id and version, else the server's (fetchProfile). */
    public final Single<EventSender> loadProfiles(final String id, final int version, final Context context) {
        String json = preferences(context).getString(storageKey(id, version), null);
        if (json != null) {
            return Single.just(new EventSender(AnalyticsConfig.Parser.parse(JsonParser.parseString(json))));
        }
        return fetchProfile(id, version, getService());
    }

    public final Single<EventSender> fetchProfile(final String id, final int version, final Service service) {
        Single<JsonElement> profile = new ApiRequest(service, "analytics/profiles/" + id).addParam("version", String.valueOf(version)).get();
        Single configs = profile.doOnSuccess(json -> preferences(this.context).edit().putString(storageKey(id, version), json.toString()).apply());
        return configs.map(JsonMapper.PARSE_ANALYTICS).map(ProfileFunctions.TO_EVENT_SENDER);
    }

    private static SharedPreferences preferences(final Context context) {
        return context.getSharedPreferences("custom_profiles", Context.MODE_PRIVATE);
    }

    private static String storageKey(final String id, final int version) {
        return id + "_" + version;
    }
}
