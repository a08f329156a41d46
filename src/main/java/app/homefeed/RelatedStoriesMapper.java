package app.homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import app.callbacks3.MappingFunction;
import model.ArticleResult;

import java.util.List;

/**
 * Items are extracted lazily when the result runs. relatedStories is read now, so a missing key
 * throws inside apply.
 */
public final class RelatedStoriesMapper implements uo.h_2<JsonElement, ro.o_2<List<ArticleResult>>> {

    public final ArticleRequest owner;
    public final int mode;

    public RelatedStoriesMapper(ArticleRequest owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public ro.o_2<List<ArticleResult>> apply(JsonElement response) {
        ro.u_2 items = ro.u_2.r(new ItemsExtractor(owner, response));
        JsonArray relatedStories = response.getAsJsonObject().get("relatedStories").getAsJsonArray();
        SectionBuilder stage = new SectionBuilder(owner, mode, new eq.h_2());
        // Related stories are mapped in after the section list is built.
        MappingFunction related = new MappingFunction(relatedStories, 3);

        return items
                .t(stage)
                .t(related)
                .F();
    }
}
