/*
 * Records the file attribute of an article's text child as the current article's file name, which
 * is null when the attribute is absent.
 */
package app.articles.parse;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

public final class FileStartListener implements StartElementListener { // <article> <text file='...' />
    public final ArticleBuilder builder;

    public FileStartListener(ArticleBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void start(Attributes attributes) {
        builder.article.fileName = attributes.getValue("file");
    }
}
