package app.homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import app.di2.AppContainer;
import model.ArticleResult;
import model.FeedEndMarker;
import model.SectionFooter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Handles one feed page. Mode 1 appends and mode -1 prepends, which decides which paging token
 * moves.
 */
public final class HomeFeedResponseHandler implements uo.h_2<JsonElement, ro.o_2<List<ArticleResult>>> {

    public final ArticleRequest owner;
    public final int mode;

    public HomeFeedResponseHandler(ArticleRequest owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public ro.o_2<List<ArticleResult>> apply(JsonElement jsonElement) {

        // Clears the pending marker as soon as a response arrives.
        owner.pending = null;
        JsonObject response = jsonElement.getAsJsonObject();
        JsonObject meta = response.getAsJsonObject("meta");
        // firstToken is taken once, then only moves when prepending (mode -1).
        if ((owner.firstToken == null || mode == -1) && meta.has("firstToken") && !meta.get("firstToken").isJsonNull()) {
            owner.firstToken = meta.get("firstToken").getAsString();
        }
        // lastToken is taken once, then only moves when appending (mode 1). It is also saved to
        // the server config.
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

                // Type 1 items without data are incomplete. Their ids are fetched in one request
                // and merged by ArticleMerger. Otherwise the items are stored directly.
                if (type == 1 && (body == null || body.isJsonNull())) {
                    //incomplete article
                    newArticles.add(uuid);
                }
            }

            ro.u_2 articles;
            if (newArticles.size() == 0) {
                articles = new ep.n_2<>(new StoreArticlesTask(owner, items, mode));
            } else {
                ro.u_2 loadedArticles = owner.fetchArticles(newArticles, new ArticleParams())
                        .u(np.a_2.b);
                articles = new ep.q_2<>(loadedArticles, new ArticleMerger(owner, items, mode));
            }

            SectionBuilder stage = new SectionBuilder(owner, mode, new eq.h_2());
            return new ep.q_2<>(articles, stage).F();
        } else {
            // An empty page ends appending. The current section is closed under the same footer
            // rule SectionBuilder uses, then the end marker is added.
            if (mode == 1)
                owner.endReached = true;

            List<ArticleResult> result = new ArrayList<>();
            HomeFeedSection section = owner.currentSection;
            if (section != null && (section.type == 7 || section.type == 6 || section.type == 4 || section.type == 0)) {
                result.add(new SectionFooter(section));
            }

            result.add(new FeedEndMarker());
            return ro.o_2.l(result);
        }
    }
}
