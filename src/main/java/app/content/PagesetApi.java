/*
 * Page set requests against the service. They create a page set from an issue and a set of page
 * numbers, read a page set, its direct link or a publication, and read or replace page set
 * collections. getCollectionsMap sends one request per page set id and joins the answers into a
 * map keyed by id.
 */
package app.content;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import json.JsonUtils;
import io.reactivex.Single;
import td.ResponseMappers;
import uk.CollectionInfo;

public final class PagesetApi {
    public static Single<String> postPagesetIssue(Service service, String issueId, Set<Integer> pageNumbers) {
        ApiRequest apiRequest = new ApiRequest(service, "v1/pagesets/");
        JsonUtils.JsonResponseBuilder jsonResponseBuilder = new JsonUtils.JsonResponseBuilder();
        jsonResponseBuilder.json.addProperty("issue", issueId);
        jsonResponseBuilder.json.add("pages", JsonUtils.toJsonArray(pageNumbers));
        apiRequest.setJsonBody(jsonResponseBuilder.json);
        // The request body is {"issue": id, "pages": [...]}. The reply is read as text and passed
        // through textMapper rather than parsed as JSON.
        return apiRequest.fetchText().map(ResponseMappers.textMapper);
    }

    public static Single<JsonElement> getDirectLink(String pagesetId, Service service) {
        return new ApiRequest(service, String.format("v1/pagesets/%s/directlink/", pagesetId)).fetchJson();
    }

    public static Single<JsonElement> getPageset(Service service, String pagesetId) {
        return new ApiRequest(service, String.format("v1/pagesets/%s", pagesetId)).fetchJson();
    }

    /**
     * A publication's details (name, reading direction, mastheads) for a page set cell whose
     * publication is not known locally.
     */
    public static Single<JsonElement> loadNewspaper(Service service, String cid) {
        return new ApiRequest(service, String.format("v1/publications/%s", cid)).fetchJson();
    }

    public static Single<HashMap<String, Set<CollectionInfo>>> getCollectionsMap(Service service, Set<String> set) {
        // An empty set returns an empty map at once. A zip over no sources would signal an error
        // instead of a value.
        if (set.isEmpty()) {
            return Single.just(new HashMap<>());
        }
        // Each call creates a separate Single, so the set holds one request per id. The zip fails
        // as a whole if any one request fails.
        LinkedHashSet linkedHashSet = new LinkedHashSet(set.size());
        for (String pagesetId : set) {
            linkedHashSet.add(new ApiRequest(service, String.format("v1/pagesets/%s/collections/", pagesetId)).fetchJson());
        }
        // PagingMapper receives the id set to build the map. The results arrive in the set's
        // iteration order, which the LinkedHashSet preserves.
        return new io.reactivex.internal.operators.single.SingleZipIterable<>(linkedHashSet, new PagingMapper(set, 0));
    }

    public static Single<JsonElement> updatePagesetCollections(String pagesetId, Service service, JsonObject jsonObject) {
        ApiRequest apiRequest = new ApiRequest(service, String.format("v1/pagesets/%s/collections/", pagesetId));
        apiRequest.body = jsonObject.toString();
        return apiRequest.fetchResponse();
    }
}
