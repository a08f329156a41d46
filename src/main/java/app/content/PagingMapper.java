package app.content;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.homefeed.CollectionFeed;
import app.homefeed.SimilarStoriesFeed;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import items.ArticleResult;
import items.FeedEndMarker;
import uk.CollectionInfo;

/**
 * One page of an answer mapped for its caller, by kind:
 * <ul>
 * <li>0 (PagesetApi.getCollectionsMap, target = the page sets' product ids in request order): zips
 * the answers of v1/pagesets/{id}/collections/ ({"collections":[{"id","name"}]}) into a map from
 * product id to the collections it is saved in.</li>
 * <li>1 (CatalogFilterMapper, target = the section's filter): the provider's publications, already
 * in the filter's order, as the section's own list.</li>
 * <li>2 (CollectionFeed): a page {"meta":{"lastToken"},"items":[..]} of a collection; the token
 * continues the feed, an empty page ends it.</li>
 * <li>3 (SimilarStoriesFeed): a page of similar stories; the offset moves on by the items read,
 * an empty page ends the feed.</li>
 * </ul>
 */
public final class PagingMapper implements Function<Object, Object> {
    public final Object target;
    public final int kind;

    public PagingMapper(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) throws Exception {
        switch (kind) {
            case 0:
                return collectionsByProduct((Set<?>) target, (Object[]) value);
            case 1:
                return new ArrayList<>((List<?>) value);
            case 2: {
                CollectionFeed feed = (CollectionFeed) target;
                JsonArray items = pageItems((JsonElement) value);
                JsonObject meta = ((JsonElement) value).getAsJsonObject().getAsJsonObject("meta");
                if (meta != null && meta.has("lastToken") && !meta.get("lastToken").isJsonNull()) {
                    feed.startToken = meta.get("lastToken").getAsString();
                }
                return items.size() == 0 ? Observable.just(endOfFeed()) : feed.parseItems(items).toObservable();
            }
            default: {
                SimilarStoriesFeed feed = (SimilarStoriesFeed) target;
                JsonArray items = pageItems((JsonElement) value);
                feed.offset += items.size();
                return items.size() == 0 ? Single.just(endOfFeed()) : feed.parseItems(items);
            }
        }
    }

    static HashMap<String, Set<CollectionInfo>> collectionsByProduct(Set<?> productIds, Object[] answers) {
        HashMap<String, Set<CollectionInfo>> map = new HashMap<>();
        Iterator<?> ids = productIds.iterator();
        for (Object answer : answers) {
            if (!ids.hasNext()) {
                break;
            }
            Set<CollectionInfo> collections = new LinkedHashSet<>();
            JsonElement json = (JsonElement) answer;
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has("collections")) {
                for (JsonElement collection : json.getAsJsonObject().getAsJsonArray("collections")) {
                    JsonObject info = collection.getAsJsonObject();
                    collections.add(new CollectionInfo(info.get("id").getAsString(),
                            info.has("name") && !info.get("name").isJsonNull() ? info.get("name").getAsString() : null));
                }
            }
            map.put(String.valueOf(ids.next()), collections);
        }
        return map;
    }

    /** The page's items; an answer without an items array is an error. */
    static JsonArray pageItems(JsonElement page) throws IOException {
        JsonElement items = page != null && page.isJsonObject() ? page.getAsJsonObject().get("items") : null;
        if (items == null || items.isJsonNull()) {
            if (items == null) {
                throw new IOException("Something went wrong");
            }
            return new JsonArray();
        }
        if (!items.isJsonArray()) {
            throw new IOException("Something went wrong");
        }
        return items.getAsJsonArray();
    }

    static List<ArticleResult> endOfFeed() {
        List<ArticleResult> items = new ArrayList<>();
        items.add(new FeedEndMarker());
        return items;
    }
}
