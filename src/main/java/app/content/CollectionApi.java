package app.content;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.net.URLEncoder;
import java.util.Set;

/**
 * Builds the collection requests for the API. buildCollectionsJson wraps a set of ids into the
 * JSON shape {"collections":[{"id":...}]}. The fetch methods return RxJava types: the collections
 * list and the user collections are mapped to their items, and request errors are replaced by
 * fallback values from the shared mappers.
 */
public final class CollectionApi {
    public static JsonObject buildCollectionsJson(Set<String> set) {
        JsonArray jsonArray;
        JsonObject jsonObject = new JsonObject();
        // For {"a"} the result is {"collections":[{"id":"a"}]}. An empty set still produces the
        // key, with an empty array: {"collections":[]}.
        if (set.size() > 0) {
            jsonArray = new JsonArray();
            for (String collectionId : set) {
                JsonObject collectionJson = new JsonObject();
                collectionJson.addProperty("id", collectionId);
                jsonArray.add(collectionJson);
            }
            jsonObject.add("collections", jsonArray);
        } else {
            jsonArray = new JsonArray();
            jsonObject.add("collections", jsonArray);
        }
        return jsonObject;
    }

    public static Single<JsonElement> fetchCollections(Service service) {
        ApiRequest request = new ApiRequest(service, "collections/");
        // The items are taken with ListMapper.GET_ITEMS. Any error is turned into the value from
        // JsonMapper.EMPTY_ON_ERROR, so the Single does not fail.
        return request.getJson().map(ListMapper.GET_ITEMS).onErrorReturn(JsonMapper.EMPTY_ON_ERROR);
    }

    public static Completable fetchArticleCollections(Service service, String articleId) {
        ApiRequest request = new ApiRequest(service, String.format("v1/articles/%s/collections/", new Object[]{articleId}));
        // The response body is dropped. When the request completes, a TaskRunnable built with the
        // article id and mode 0 runs.
        return Completable.fromSingle(request.fetch()).doOnComplete(new TaskRunnable(articleId, 0));
    }

    public static Single fetchUserCollections(Service service, String profileId) {
        ApiRequest request = new ApiRequest(service,
                new StringBuilder("user/").append(URLEncoder.encode(profileId)).append("/collections").toString());
        request.requireAuth = true;
        Single d = request.getJson();
        ResponseMapper2 responseMapper2 = ResponseMapper2.ITEMS_EXTRACTOR;
        // The "items" member is extracted by ResponseMapper2.ITEMS_EXTRACTOR. Errors are replaced
        // with the value from InfoMapper.ON_ERROR_EMPTY.
        return new SingleOnErrorReturn<>(new SingleMap<>(d, responseMapper2), InfoMapper.ON_ERROR_EMPTY, null);
    }
}
