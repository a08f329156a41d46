/*
 * Opens a new article when an article element starts. It replaces the builder's current Article
 * and fills identifiers, page and issue links from the element's attributes. It then registers the
 * article in the issue's map and points the shared media parser at it, so images parsed inside
 * this element attach to it.
 */
package app.articles.parse;

import android.sax.StartElementListener;

import app.issue.Article;
import app.issue.ArticleMedia;
import app.issue.IssueData;

import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import java.text.NumberFormat;
import java.util.Locale;

import org.xml.sax.Attributes;

import logging.Logger2;

public final class ArticleStartListener implements StartElementListener {
    public final ArticleBuilder builder;
    public final IssueData issue;
    public final ArticleMedia.MediaParser image;

    public ArticleStartListener(ArticleBuilder builder, IssueData issue, ArticleMedia.MediaParser image) {
        this.builder = builder;
        this.issue = issue;
        this.image = image;
    }

    @Override
    public void start(Attributes attributes) {
        builder.article = new Article();
        builder.article.issue = issue;
        builder.article.pageLayout = builder.page;
        builder.article.path = attributes.getValue("AID");
        builder.article.headline = attributes.getValue("region-id");
        builder.article.displayTitle = attributes.getValue("article-key");
        builder.article.paper = issue.getIssue().buildIssue();
        // builder.page must already be set, since its section is read here.
        builder.article.setSection(new HomeFeedSection(builder.page.section));
        String value = attributes.getValue("article-rate");
        if (value != null && value.length() > 0) {
            try {
                // The Canadian locale reads "4.5" as 4.5; a value that fails to parse is logged,
                // and score keeps its default.
                builder.article.score = NumberFormat.getInstance(Locale.CANADA).parse(value).doubleValue();
            } catch (Exception e) {
                Logger2.log(e);
            }
        }
        // Concatenating with an empty string turns a missing AID into the key "null", so articles
        // without an AID replace one another in the map.
        issue.articleMap.put(builder.article.path + "", builder.article);
        image.article = builder.article;
    }
}
