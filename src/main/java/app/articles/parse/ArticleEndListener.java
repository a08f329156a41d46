/*
 * Finishes the article that the start listener opened: it moves each text binder's block and the
 * media parser's items into the current Article, then appends that Article to the builder's list.
 * The binders and the media parser are shared by every article of a parse, so each is cleared
 * right after its value is taken. Otherwise a later article that lacks, say, a byline would
 * inherit the previous article's block. Language comes from the issue, not from the article
 * element.
 */
package app.articles.parse;

import android.sax.EndElementListener;

import app.issue.ArticleMedia;
import app.issue.IssueData;
import app.issue.TextBlock;

import java.util.ArrayList;

public final class ArticleEndListener implements EndElementListener {
    public final ArticleBuilder builder;
    public final TextBlock.ElementBinder title;
    public final TextBlock.ElementBinder subtitle;
    public final TextBlock.ElementBinder copyright;
    public final TextBlock.ElementBinder byline;
    public final TextBlock.ElementBinder subsection;
    public final TextBlock.ElementBinder annotation;
    public final ArticleMedia.MediaParser image;
    public final IssueData issue;

    public ArticleEndListener(ArticleBuilder builder, TextBlock.ElementBinder title, TextBlock.ElementBinder subtitle,
                              TextBlock.ElementBinder copyright, TextBlock.ElementBinder byline,
                              TextBlock.ElementBinder subsection, TextBlock.ElementBinder annotation,
                              ArticleMedia.MediaParser image, IssueData issue) {
        this.builder = builder;
        this.title = title;
        this.subtitle = subtitle;
        this.copyright = copyright;
        this.byline = byline;
        this.subsection = subsection;
        this.annotation = annotation;
        this.image = image;
        this.issue = issue;
    }

    @Override
    public void end() {
        builder.article.text = title.getNonEmptyBlock();
        title.block = null;
        builder.article.image = subtitle.getNonEmptyBlock();
        subtitle.block = null;
        builder.article.thumbnail = copyright.getNonEmptyBlock();
        copyright.block = null;
        builder.article.summary = byline.getNonEmptyBlock();
        byline.block = null;
        // the subsection text is read but not stored
        subsection.getNonEmptyBlock();
        subsection.block = null;
        builder.article.teaser = annotation.getNonEmptyBlock();
        annotation.block = null;
        builder.article.attachments = image.items;
        image.items = null;
        if (builder.articles == null) {
            builder.articles = new ArrayList<>();
        }
        // An article without a title gets an empty TextBlock, so text is non-null when the article
        // is added.
        if (builder.article.text == null) {
            builder.article.text = new TextBlock();
        }

        // The issue language is loaded lazily, by whichever article first finds it null.
        if (issue.getIssue().language == null) {
            issue.getIssue().loadLanguage();
        }
        // Caption, description and language all receive the same issue value here, whereas the
        // JSON path can give description a different original language.
        builder.article.caption = issue.getIssue().language;
        builder.article.description = issue.getIssue().language;
        builder.article.language = builder.article.description;
        builder.articles.add(builder.article);
    }
}
