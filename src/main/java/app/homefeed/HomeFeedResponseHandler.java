/*
 * Turns one home feed page response into feed items for the owning request. It first updates the
 * owner's paging tokens from meta: mode -1 refreshes firstToken and mode 1 refreshes lastToken.
 * When the page has items, it fetches bodies for articles that arrived without data and then
 * builds sections from the items. When the page is empty, it emits an optional section footer and
 * an end marker.
 */
package app.homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import app.di2.AppContainer;
import items.ArticleResult;
import items.FeedEndMarker;
import model.SectionFooter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;

public final class HomeFeedResponseHandler implements Function<JsonElement, Observable<List<ArticleResult>>> {

    public final ArticleRequest owner;
    public final int mode;

    public HomeFeedResponseHandler(ArticleRequest owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public Observable<List<ArticleResult>> apply(JsonElement jsonElement) {

        // pending is cleared before parsing starts, so it stays cleared even if the parsing below
        // throws.
        owner.pending = null;
        JsonObject response = jsonElement.getAsJsonObject();
        JsonObject meta = response.getAsJsonObject("meta");
        // firstToken is set from the first response that carries one and is overwritten on every
        // mode -1 page. A missing or JSON null value keeps the current token.
        if ((owner.firstToken == null || mode == -1) && meta.has("firstToken") && !meta.get("firstToken").isJsonNull()) {
            owner.firstToken = meta.get("firstToken").getAsString();
        }
        // lastToken works the same way for mode 1 pages, and each new value is also stored in the
        // server config as the home feed token.
        if ((owner.lastToken == null || mode == 1) && meta.has("lastToken") && !meta.get("lastToken").isJsonNull()) {
            owner.lastToken = meta.get("lastToken").getAsString();
            AppContainer.getInstance().getServerConfig().setHomeFeedToken(owner.lastToken);
        }
        JsonArray items = response.getAsJsonArray("items");

        if (items.size() > 0) {
            HashSet<String> newArticles = new HashSet<>();
            for (JsonElement obj : items) {
                JsonObject item = obj.getAsJsonObject();
                String uuid = item.get("id").getAsString();
                int type = item.get("type").getAsInt();
                JsonElement body = item.get("data");

                // A type-1 item with no data is an article whose body still has to be loaded. Its
                // id is collected for one batch fetch.
                if (type == 1 && (body == null || body.isJsonNull())) {
                    //incomplete article
                    newArticles.add(uuid);
                }
            }

            Single articles;
            // With nothing to fetch, StoreArticlesTask only reports the page. Otherwise the
            // fetched bodies are merged into the items on the computation scheduler, and
            // ArticleMerger reports the page. In both cases the array passed on is items itself.
            if (newArticles.size() == 0) {
                articles = new SingleFromCallable<>(new StoreArticlesTask(owner, items, mode));
            } else {
                Single loadedArticles = owner.fetchArticles(newArticles, new ArticleRequest.CommentParams())
                        .observeOn(Schedulers.computation());
                articles = new SingleMap<>(loadedArticles, new ArticleMerger(owner, items, mode));
            }

            // SectionBuilder runs after the reporting step and turns the possibly filled JSON
            // items into feed results with section headers and footers.
            SectionBuilder stage = new SectionBuilder(owner, mode, new app.data.ServiceSync());
            return new SingleMap<>(articles, stage).toObservable();
        } else {
            // An empty page in mode 1 marks the owner as having reached the end.
            if (mode == 1)
                owner.endReached = true;

            List<ArticleResult> result = new ArrayList<>();
            HomeFeedSection section = owner.currentSection;
            // Section types 7, 6, 4 and 0 close with a footer, the same set SectionBuilder uses,
            // so an open section of one of those types gets its footer before the end marker.
            if (section != null && (section.type == 7 || section.type == 6 || section.type == 4 || section.type == 0)) {
                result.add(new SectionFooter(section));
            }

            result.add(new FeedEndMarker());
            return Observable.just(result);
        }
    }
}
