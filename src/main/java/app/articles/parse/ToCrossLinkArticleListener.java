/*
 * Points the current article's next reference at the article whose AID appears on the
 * toCrossLinkArticle child; a missing or malformed AID makes UUID.fromString throw.
 */
package app.articles.parse;

import android.sax.StartElementListener;

import app.issue.ArticleReference;

import java.util.UUID;

import org.xml.sax.Attributes;

public final class ToCrossLinkArticleListener implements StartElementListener { // <article> <toCrossLinkArticle AID='...' />

    public final ArticleBuilder builder;

    public ToCrossLinkArticleListener(ArticleBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void start(Attributes attributes) {
        builder.article.next = new ArticleReference(builder.article, UUID.fromString(attributes.getValue("AID")));
    }
}
