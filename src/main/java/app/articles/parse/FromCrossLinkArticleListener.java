/*
 * Points the current article's parent at the article whose AID appears on the fromCrossLinkArticle
 * child; a missing or malformed AID makes UUID.fromString throw.
 */
package app.articles.parse;

import android.sax.StartElementListener;

import app.issue.ArticleReference;

import java.util.UUID;

import org.xml.sax.Attributes;

public final class FromCrossLinkArticleListener implements StartElementListener {
    public final ArticleBuilder builder;

    public FromCrossLinkArticleListener(ArticleBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void start(Attributes attributes) { // <article> <fromCrossLinkArticle AID="..." />
        builder.article.parent = new ArticleReference(builder.article, UUID.fromString(attributes.getValue("AID")));
    }
}
