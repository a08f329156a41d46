/*
 * Stores the PageNo attribute of toCrossLinkPage as the current article's page reference; a
 * missing or non-numeric value makes Integer.parseInt throw NumberFormatException.
 */
package app.articles.parse;

import android.sax.StartElementListener;

import app.issue.PageRef;

import org.xml.sax.Attributes;

public final class PageStartListener implements StartElementListener { // <article> <toCrossLinkPage PageNo="..." />

    public final ArticleBuilder builder;

    public PageStartListener(ArticleBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void start(Attributes attributes) {
        builder.article.pageRef = new PageRef(Integer.parseInt(attributes.getValue("PageNo")));
    }
}
