package presenter;

import app.articles.parse.ArticleParser;
import app.homefeed.CollectionFeed2;
import app.issue.Article;

import com.google.gson.JsonElement;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins the answers of an issue's article-text requests (one per batch of names) into the issue's
 * articles in the translated language; each keeps the page it stands on in the issue.
 */
public final class ArticleResultsCombiner implements Function<Object[], List<Article>> {
    public final CollectionFeed2 feed;
    public final int kind;

    public ArticleResultsCombiner(CollectionFeed2 feed, int kind) {
        this.feed = feed;
        this.kind = kind;
    }

    @Override
    public List<Article> apply(Object[] responses) {
        List<Article> articles = new ArrayList<>();
        for (Object response : responses) {
            JsonElement items = ((JsonElement) response).getAsJsonObject().get("Articles");
            if (items == null || !items.isJsonArray()) {
                continue;
            }
            for (JsonElement item : items.getAsJsonArray()) {
                Article article = ArticleParser.parseArticle(item.getAsJsonObject());
                Article original = feed.source.findArticle(article.getPublishedTitle());
                if (original != null) {
                    article.pageLayout = original.pageLayout;
                    articles.add(article);
                }
            }
        }
        return articles;
    }
}
