/*
 * An RxJava Function that selects by id. Kind 0 parses the whole response object as an article.
 * Kind 1 ignores its input and returns a new empty JsonArray. Any other id reads the "info" member
 * into a follow state.
 */
package app.content;

import io.reactivex.functions.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

public final class InfoMapper implements Function {
    public static final InfoMapper PARSE_ARTICLE_INFO = new InfoMapper(0);

    public static final InfoMapper ON_ERROR_EMPTY = new InfoMapper(1);

    public static final InfoMapper PARSE_INFO_FIELD = new InfoMapper(2);

    public final int id;

    public InfoMapper(int id) {
        this.id = id;
    }

    @Override
    public final Object apply(Object obj) {
        JsonArray jsonArray;
        switch (this.id) {
            case 0:
                JsonElement resp = (JsonElement)obj;
                final ArrayList items = ArticleStore.items;
                return app.articles.parse.ArticleParser.parseArticle(resp.getAsJsonObject());

            case 1:
                // Only kind 1 breaks out of the switch; the other kinds return directly.
                jsonArray = new JsonArray();
                break;
            default:
                JsonElement resp2 = (JsonElement)obj;
                // Throws if the response is not an object. A missing "info" member passes null to
                // fromJson.
                return app.social.FollowState.fromJson(resp2.getAsJsonObject().get("info"));
        }
        return jsonArray;

    }

}
