/*
 * Turns a response of the older article search into article results. apply counts the response in
 * ArticleSearchViewModel.requestCount and collects the distinct RegionId values of the "Items"
 * array. It then fetches those items in full through ArticleApi.fetchItems and blocks until they
 * arrive. Each entry of the returned "Articles" array is parsed with ServiceSync, and the result
 * keeps that array's order. A missing or empty Items array, a null fetch result or missing
 * Articles all give an empty list.
 */
package app.catalog;

import items.ArticleResult;
import app.content.ArticleApi;
import app.di2.AppContainer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class SearchResponseMapper implements io.reactivex.functions.Function {
    public final ArticleSearchViewModel searchModel;

    public SearchResponseMapper(ArticleSearchViewModel articleSearchViewModel) {
        this.searchModel = articleSearchViewModel;
    }

    @Override
    public final Object apply(Object object) {
        JsonElement response = (JsonElement) object;
        JsonObject jsonObject = response.getAsJsonObject();
        // The count is taken before any check, so responses that yield no articles are counted
        // too.
        searchModel.requestCount++;
        ArrayList list;
        if (jsonObject.has("Items")) {
            JsonElement items = jsonObject.get("Items");
            if (items.isJsonArray() && items.getAsJsonArray().size() > 0) {
                JsonArray itemsArray = items.getAsJsonArray();
                HashSet regionIds = new HashSet<>();
                for (JsonElement item : itemsArray) {
                    JsonObject itemObject = item.getAsJsonObject();
                    // Items whose RegionId is missing or a JSON null are skipped; repeated ids
                    // collapse in the set, so each one is fetched once.
                    if (itemObject.get("RegionId") != null && !itemObject.get("RegionId").isJsonNull()) {
                        String regionId = itemObject.get("RegionId").getAsString();
                        // Each item with a region gets Id set to that region and Type set to 1,
                        // changed in place in the response JSON.
                        itemObject.addProperty("Id", regionId);
                        itemObject.addProperty("Type", Integer.valueOf(1));
                        regionIds.add(regionId);
                    }
                }
                // The request parameters start from DefaultSearchParams, with language put as
                // null.
                HashMap map = new DefaultSearchParams();
                map.put("language", null);
                map.put("language", null);
                // blockingGet waits on the thread running apply, which searchArticles places on
                // the io scheduler.
                JsonElement result = (JsonElement) ArticleApi.fetchItems(AppContainer.getInstance().getDataStorage().getCurrentService(), regionIds, "search", map).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).blockingGet();
                if (result != null) {
                    JsonObject resultObject = result.getAsJsonObject();
                    if (resultObject.has("Articles") && !resultObject.get("Articles").isJsonNull()) {
                        JsonArray articles = result.getAsJsonObject().get("Articles").getAsJsonArray();
                        ArrayList elements = new ArrayList<>(articles.size());
                        for (JsonElement element : articles) {
                            elements.add(element);
                        }
                        list = new ArrayList<>(articles.size());
                        app.data.ServiceSync parser = new app.data.ServiceSync();
                        for (JsonElement element : (ArrayList<JsonElement>) elements) {
                            JsonObject articleObject = element.getAsJsonObject();
                            try {
                                // A parse that returns null or throws drops only that article; the
                                // throwable is logged under the tag "SearchRepository" and the
                                // remaining articles are still parsed.
                                ArticleResult article = parser.parseArticle(articleObject, false);
                                if (article != null) {
                                    list.add(article);
                                }
                            } catch (Throwable throwable) {
                                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                                logger.tag("SearchRepository");
                                logger.w(throwable);
                            }
                        }
                        return list;
                    }
                }
            }
        }
        list = new ArrayList<>();
        return list;
    }
}
