package app.mappers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import app.catalog.ArticleSearchViewModel;
import items.ArticleResult;

/**
 * Maps the answer of the article search (v2/search: {"items": [...], "totalCount",
 * "continuationToken"}) to its articles; kind 0 counts the request on the search's view model. An
 * article that fails to parse is logged and skipped, so one bad entry does not drop the page.
 */
public final class SearchItemsMapper implements io.reactivex.functions.Function<Object, Object> {
    public final Object target;
    public final int kind;

    public SearchItemsMapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object apply(Object response) {
        if (kind == 0) {
            ((ArticleSearchViewModel) target).requestCount++;
        }
        List<ArticleResult> list = new ArrayList<>();
        JsonObject json = ((JsonElement) response).getAsJsonObject();
        JsonElement items = json.has("items") ? json.get("items") : json.get("Items");
        if (items == null || !items.isJsonArray()) {
            return list;
        }
        JsonArray array = items.getAsJsonArray();
        app.data.ServiceSync parser = new app.data.ServiceSync();
        for (JsonElement element : array) {
            try {
                ArticleResult article = parser.parseArticle(element.getAsJsonObject(), false);
                if (article != null) {
                    list.add(article);
                }
            } catch (Throwable throwable) {
                timber.log.Timber.tag("SearchRepository").w(throwable);
            }
        }
        return list;
    }
}
