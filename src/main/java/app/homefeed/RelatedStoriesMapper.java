/*
 * Turns a response carrying items and relatedStories, such as the one HomeFeedCacheLoader builds,
 * into feed results. ItemsExtractor marks the response as received and yields the items.
 * SectionBuilder then builds sections from them, and MappingFunction adds the related stories with
 * argument 3.
 */
package app.homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.callbacks3.MappingFunction;
import items.ArticleResult;

import java.util.List;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Single;

public final class RelatedStoriesMapper implements Function<JsonElement, Observable<List<ArticleResult>>> {

    public final ArticleRequest owner;
    public final int mode;

    public RelatedStoriesMapper(ArticleRequest owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public Observable<List<ArticleResult>> apply(JsonElement response) {
        Single items = Single.fromCallable(new ItemsExtractor(owner, response));
        // relatedStories is read right away, so a response without it throws here, before the
        // deferred items step runs.
        JsonArray relatedStories = response.getAsJsonObject().get("relatedStories").getAsJsonArray();
        SectionBuilder stage = new SectionBuilder(owner, mode, new app.data.ServiceSync());
        MappingFunction related = new MappingFunction(relatedStories, 3);

        return items
                .map(stage)
                .map(related)
                .toObservable();
    }
}
