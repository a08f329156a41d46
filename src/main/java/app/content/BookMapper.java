/*
 * An RxJava Function whose id selects one of three mappings. Kind 0 parses the whole response
 * object as an article. Kind 1 builds a user summary from "SocialInfo" and records whether the
 * current user follows it. Any other id ignores its input and returns a Single of an empty Book.
 */
package app.content;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import java.util.ArrayList;

public final class BookMapper implements Function {
    public static final BookMapper PARSE_BOOK = new BookMapper(0);
    public static final BookMapper PARSE_SOCIAL_INFO = new BookMapper(1);
    public static final BookMapper EMPTY_BOOK_ON_ERROR = new BookMapper(2);

    public final int id;

    public BookMapper(int _id) {
        id = _id;
    }

    @Override
    public final Object apply(Object obj) {
        switch (id) {
            case 0:
                JsonElement response = (JsonElement) obj;
                final ArrayList items = ArticleStore.items;
                return app.articles.parse.ArticleParser.parseArticle(response.getAsJsonObject());
            case 1:
                JsonElement response1 = (JsonElement) obj;
                app.social.UserSummary userSummary = new app.social.UserSummary(response1.getAsJsonObject().get("SocialInfo"));
                // The follow flag comes from a different part of the same response and is set
                // after the summary is built.
                userSummary.followedByCurrentUser = json.JsonUtils.getBoolean(response1, "UserFollowers.IsFollowing");
                return userSummary;
            default:
                // Unlike the other two kinds, this result is wrapped in a Single, so callers must
                // subscribe to it or flatMap it. Every object field of the Book is null.
                return Single.just(new Book(null, null, null, null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, 262143, null));
        }
    }
}
