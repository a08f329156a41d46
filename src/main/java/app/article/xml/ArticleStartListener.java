/*
 * Runs when a page element opens. It creates a fresh IssuePage on the parser from the element's
 * attributes and hands that page to the article builder, so the article content parsed next
 * attaches to it.
 */
package app.article.xml;

import android.sax.StartElementListener;

import app.articles.parse.ArticleBuilder;
import app.issue.IssueData;
import app.issue.IssuePage;
import app.issue.LayoutRect;

import org.xml.sax.Attributes;

public final class ArticleStartListener implements StartElementListener {
    public final ArticleXmlParser parser;
    public final IssueData context;
    public final ArticleBuilder articleData;

    public ArticleStartListener(ArticleXmlParser parser, IssueData context, ArticleBuilder articleData) {
        this.parser = parser;
        this.context = context;
        this.articleData = articleData;
    }

    @Override
    public void start(Attributes attributes) {
        parser.page = new IssuePage();
        parser.page.layout = context;
        // A missing number attribute makes parseInt throw NumberFormatException, and a missing
        // zoom_scales attribute makes split throw NullPointerException. Either one aborts the
        // parse.
        parser.page.number = Integer.parseInt(attributes.getValue("number"));
        parser.page.name = attributes.getValue("name");
        parser.page.section = attributes.getValue("section");
        parser.page.bounds = LayoutRect.parse(attributes.getValue("rect"));
        // zoom_scales is a comma-separated list of integers. For example, "100,200,400" becomes
        // [100, 200, 400]. A space after a comma fails to parse.
        String scales[] = attributes.getValue("zoom_scales").split(",");
        parser.page.zoomScales = new int[scales.length];
        for (int i = 0; i < scales.length; i++) {
            parser.page.zoomScales[i] = Integer.parseInt(scales[i]);
        }
        articleData.page = parser.page;
    }
}
