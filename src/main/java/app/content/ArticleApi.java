/*
 * Builds the article-related API requests and returns them as RxJava Singles. fetchItems asks
 * articles/GetItems for several articles at once. fetchArticle loads one article by guid and
 * parses it into an Article with InfoMapper.PARSE_ARTICLE_INFO. ArticleKey pairs an article id
 * with its Article and compares two keys by id and display title.
 */
package app.content;

import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.issue.Article;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class ArticleApi {
    public static ArrayList articleCache = new ArrayList<>();

    public static Single<JsonElement> fetchItems(Service service, Collection<String> articleIds,
            String itemsIssueBundleId, Map<String, String> additionalArgs) {
        StringBuilder articleIdsString = new StringBuilder();
        for (String articleId : articleIds) {
            // Every id is followed by a comma, so ["a", "b"] becomes "a,b," with a trailing comma.
            // An empty collection sends an empty string.
            articleIdsString.append(articleId).append(",");
        }
        ApiRequest request = new ApiRequest(service, "articles/GetItems");
        request.addParam("articles", articleIdsString.toString());
        request.addParam("pages", "");
        request.addParam("options", "1");
        request.addParam("comment", "LatestByAll");
        request.addParam("viewType", itemsIssueBundleId);
        // The extra arguments are added after the fixed parameters, one addParam call per map key.
        // Passing null adds nothing.
        if (additionalArgs != null) {
            for (String key : additionalArgs.keySet()) {
                request.addParam(key, additionalArgs.get(key));
            }
        }
        return request.getJson();
    }

    public static Single<Article> fetchArticle(Service service, String articleGuid) {
        ApiRequest request = new ApiRequest(service, "v1/articles/" + articleGuid);
        request.addParam("confirm", "true");
        // Integer.MAX_VALUE is sent as the text "2147483647".
        request.addParam("articleFields", Integer.toString(Integer.MAX_VALUE));
        // Emissions are moved to the computation scheduler, so the article parsing in the
        // following map does not run on the network thread.
        Single response = request.getJson().observeOn(Schedulers.computation());
        return new SingleMap<>(response, InfoMapper.PARSE_ARTICLE_INFO);
    }

    public static final class ArticleKey {
        public final String articleId;
        public final Article article;

        public ArticleKey(String articleId, Article article) {
            this.articleId = articleId;
            this.article = article;
        }

        @Override
        public final boolean equals(Object other) {
            if (this != other) {
                if (other == null || ArticleKey.class != other.getClass()) {
                    return false;
                }
                ArticleKey article = (ArticleKey) other;
                // Two keys are equal when both the article ids and the articles' display titles
                // match. The other key's title comes from getDisplayTitle(), and this key's from
                // the displayTitle field.
                if (!article.articleId.equals(this.articleId) || !article.article.getDisplayTitle()
                        .equals(this.article.displayTitle)) {
                    return false;
                }
            }
            return true;
        }
    }
}
