/*
 * An RxJava Function with two behaviours chosen by id. Kind 0 (PARSE_ARTICLE) parses the first
 * entry of the response's "Articles" array into an article. Any other id, such as ON_ERROR_EMPTY,
 * ignores its input and returns an empty list.
 */
package app.content;

import io.reactivex.functions.Function;
import java.util.Collections;

import com.google.gson.JsonElement;

import java.util.ArrayList;

public final class ArticleMapper implements Function {

    public static final ArticleMapper PARSE_ARTICLE = new ArticleMapper(0);

    public static final ArticleMapper ON_ERROR_EMPTY = new ArticleMapper(1);

    public final int id;

    public ArticleMapper(int id) {
        this.id = id;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.id) {
            case 0:
                JsonElement it = (JsonElement)obj;
                final ArrayList items = ArticleStore.items;
                // Throws if the input is not an object, has no "Articles" member, or the array is
                // empty, because get(0) needs at least one element.
                return app.articles.parse.ArticleParser.parseArticle(it.getAsJsonObject().getAsJsonArray("Articles").get(0).getAsJsonObject());
            default:
                return Collections.emptyList();
        }
    }
}
