/*
 * Wires an android.sax article element so that each article element it parses becomes one Article
 * added to a shared list. At each article start, ArticleStartListener creates the Article in the
 * article field. Listeners on the text, rect and cross-link children then fill that same object.
 * ArticleEndListener copies the collected text blocks and media into it and appends it to
 * articles. Every child listener dereferences article, so each depends on the start listener
 * having run for the enclosing element.
 */
package app.articles.parse;

import android.sax.Element;

import app.auth.register.DateTextParser;
import app.issue.Article;
import app.issue.ArticleMedia;
import app.issue.IssuePage;
import app.issue.IssueData;
import app.issue.TextBlock;

import callbacks.TextElementListener2;

import java.util.ArrayList;

public final class ArticleBuilder {
    public ArrayList articles = null;
    public Article article;
    /**
     * Read at every article start for the page layout and section, so callers must assign it
     * before parsing begins; this class never sets it.
     */
    public IssuePage page;

    public ArticleBuilder(IssueData issue, Element articles) {
        // These binders and the media parser are built once and reused for every article of the
        // parse.
        final TextBlock.ElementBinder title = new TextBlock.ElementBinder(articles.getChild("title"));
        final TextBlock.ElementBinder subtitle = new TextBlock.ElementBinder(articles.getChild("subtitle"));
        final TextBlock.ElementBinder copyright = new TextBlock.ElementBinder(articles.getChild("copyright"));
        final TextBlock.ElementBinder byline = new TextBlock.ElementBinder(articles.getChild("byline"));
        final TextBlock.ElementBinder subsection = new TextBlock.ElementBinder(articles.getChild("subsection"));
        final TextBlock.ElementBinder annotation = new TextBlock.ElementBinder(articles.getChild("annotation"));
        final ArticleMedia.MediaParser image = new ArticleMedia.MediaParser(articles.getChild("image"));
        articles.setStartElementListener(new ArticleStartListener(this, issue, image));
        articles.getChild("text").setStartElementListener(new FileStartListener(this));
        articles.getChild("rect").setEndTextElementListener(new ArticleTextListener(this, 0));
        Element child = articles.getChild("toCrossLinkArticle");
        child.setStartElementListener(new ToCrossLinkArticleListener(this));
        child.getChild("rect").setEndTextElementListener(new TextElementListener2(this, 1));
        child = articles.getChild("fromCrossLinkArticle");
        child.setStartElementListener(new FromCrossLinkArticleListener(this));
        // The fromCrossLinkArticle start listener sets parent before this rect child ends, so the
        // rectangle has a reference to land on.
        child.getChild("rect").setEndTextElementListener(new ArticleFlagListener(this, 0));
        child = articles.getChild("toCrossLinkPage");
        child.setStartElementListener(new PageStartListener(this));
        child.getChild("rect").setEndTextElementListener(new DateTextParser(this, 2));
        articles.setEndElementListener(new ArticleEndListener(this, title, subtitle, copyright, byline, subsection, annotation, image, issue));
    }
}
