/*
 * Serves as an RxJava mapping step with two bodies, chosen by the kind that each constructor sets.
 * For a loader, it turns a Boolean into a Single. When the Boolean is true, that Single pairs the
 * given list with an empty string. When it is false, the Single zips the cached categories with
 * the service's image URLs on the io scheduler. For a feed, it parses the "Articles" array of a
 * JSON response and reports it to the feed, then attaches each parsed article to the list items
 * whose feed links name its Id and returns that same list.
 */
package app.catalog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import combine.PairCombiners;
import app.content.ContentUrls;
import model.ArticleItem;
import items.ArticleResult;
import app.homefeed.BaseFeed;
import app.issue.Article;
import app.issue.HomeFeedEntry;
import app.articles.parse.ArticleParser;

public final class CatalogResponseMapper implements io.reactivex.functions.Function {
    public final int kind;
    public final List items;
    public final Object target;

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                List list = this.items;
                PublicationsLoader publicationsLoader = (PublicationsLoader) this.target;
                Boolean bool = (Boolean) obj;
                if (bool.booleanValue()) {
                    // A true input skips loading: the list goes out paired with an empty string,
                    // the same Pair shape that the zip below produces.
                    return io.reactivex.Single.just(new kotlin.Pair<>(list, ""));
                }
                // Both sources run on the io scheduler, and PairCombiners.TO_PAIR joins their
                // single results; if either source fails, the zipped Single fails.
                io.reactivex.Single zipped = io.reactivex.Single.zip(new io.reactivex.internal.operators.single.SingleFromCallable<>(NewspaperListLoader.INSTANCE), ContentUrls.getImageUrls(publicationsLoader.getService()), PairCombiners.TO_PAIR).subscribeOn(io.reactivex.schedulers.Schedulers.io());
                return zipped;
            default:
                BaseFeed baseFeed = (BaseFeed) this.target;
                List list2 = this.items;
                JsonElement jsonElement = (JsonElement) obj;
                JsonElement jsonElement2 = jsonElement.getAsJsonObject().get("Articles");
                // A missing or non-array "Articles" value leaves the list untouched, and the list
                // is still returned.
                if (jsonElement2 != null && jsonElement2.isJsonArray()) {
                    JsonArray asJsonArray = jsonElement2.getAsJsonArray();
                    baseFeed.notifyPage(asJsonArray, 1, 1);
                    if (asJsonArray.size() > 0) {
                        // Keys are article Ids, and a repeated Id keeps the last parsed article.
                        // An entry that lacks an Id or fails to parse is logged and skipped, so
                        // one bad article does not drop the rest.
                        HashMap hashMap = new HashMap(asJsonArray.size());
                        Iterator<JsonElement> it = asJsonArray.iterator();
                        while (it.hasNext()) {
                            JsonElement next = it.next();
                            try {
                                hashMap.put(next.getAsJsonObject().get("Id").getAsString(), ArticleParser.parseArticle(next.getAsJsonObject()));
                            } catch (Exception e) {
                                timber.log.Timber.e(e);
                            }
                        }
                        // Attach the loaded linked articles to the feed items that reference them
                        Iterator it2 = list2.iterator();
                        while (it2.hasNext()) {
                            ArticleResult articleResult = (ArticleResult) it2.next();
                            if ((articleResult instanceof ArticleItem) && ((ArticleItem) articleResult).article.hyperlinks != null) {
                                ArticleItem articleItem = (ArticleItem) articleResult;
                                Iterator<HomeFeedEntry> it3 = articleItem.article.feedLinks.iterator();
                                while (it3.hasNext()) {
                                    HomeFeedEntry next2 = it3.next();
                                    // The null check below covers an Id that is present in the map
                                    // but maps to a null parse result.
                                    if (hashMap.containsKey(next2.id)) {
                                        Article article = (Article) hashMap.get(next2.id);
                                        if (article != null) {
                                            // The map holds one Article per Id, so when several
                                            // feed links name the same Id they share that object
                                            // and the last section set wins.
                                            article.setSection(next2.section);
                                            articleItem.article.hyperlinks.add(article);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The input list is changed in place and returned itself, not a copy.
                return list2;
        }
    }

    public CatalogResponseMapper(BaseFeed baseFeed, List items) {
        this.kind = 1;
        this.target = baseFeed;
        this.items = items;
    }

    public CatalogResponseMapper(List items, PublicationsLoader publicationsLoader) {
        this.kind = 0;
        this.items = items;
        this.target = publicationsLoader;
    }
}
