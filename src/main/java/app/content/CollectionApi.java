package app.content;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import java.net.URLEncoder;
import java.util.Set;

public final class CollectionApi {
    public static JsonObject buildCollectionsJson(Set<String> set) {
        JsonArray jsonArray;
        JsonObject jsonObject = new JsonObject();
        // Both branches give {"collections":[...]}. The set {"a"} gives [{"id":"a"}], and an empty
        // set gives an empty array.
        if (set.size() > 0) {
            jsonArray = new JsonArray();
            for (String str : set) {
                JsonObject jsonObject2 = new JsonObject();
                jsonObject2.addProperty("id", str);
                jsonArray.add(jsonObject2);
            }
            jsonObject.add("collections", jsonArray);
        } else {
            jsonArray = new JsonArray();
            jsonObject.add("collections", jsonArray);
        }
        return jsonObject;
    }

    public static ro.u_2<JsonElement> fetchCollections(Service service) {
        ApiRequest request = new ApiRequest(service, "collections/");
        return request.getJson().t(ListMapper.GET_ITEMS).w(JsonMapper.EMPTY_ON_ERROR);
    }

    public static ro.b_2 fetchArticleCollections(Service service, String str) {
        // The article id goes into the path as given, without URL encoding.
        ApiRequest request = new ApiRequest(service, String.format("v1/articles/%s/collections/", new Object[]{str}));
        return ro.b_2.o(request.fetch()).j(new TaskRunnable(str, 0));
    }

    public static ro.u_2 fetchUserCollections(Service service, String str) {
        ApiRequest request = new ApiRequest(service,
                android.support.v4.media.b_2.d("user/").append(URLEncoder.encode(str)).append("/collections").toString());
        // This request is marked as needing authentication.
        request.requireAuth = true;
        ro.u_2 d = request.getJson();
        ResponseMapper2 responseMapper2 = ResponseMapper2.ITEMS_EXTRACTOR;
        return new ep.s<>(new ep.q_2<>(d, responseMapper2), InfoMapper.ON_ERROR, null);
    }
}
