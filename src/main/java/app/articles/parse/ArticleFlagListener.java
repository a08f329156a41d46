/*
 * Handles the end of a text element in one of two modes chosen by kind. Kind 0 parses the body as
 * a layout rectangle for the current article's parent reference, and any other kind sets a
 * download item's status from a boolean body.
 */
package app.articles.parse;

import android.sax.EndTextElementListener;

import app.download.LibraryItemDownloader;
import app.issue.LayoutRect;

public final class ArticleFlagListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public ArticleFlagListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void end(String body) {
        switch (kind) {
            case 0: {
                ArticleBuilder builder = (ArticleBuilder) target;
                LayoutRect rect = LayoutRect.parse(body);
                if (rect != null) {
                    // parent is created by FromCrossLinkArticleListener when fromCrossLinkArticle
                    // starts; a body that LayoutRect.parse turns into null is skipped.
                    builder.article.parent.bounds = rect;
                }
                break;
            }
            default:
                ((LibraryItemDownloader) target).issue.status = !Boolean.parseBoolean(body) ? 1 : 0;
                break;
        }
    }
}
