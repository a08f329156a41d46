/*
 * Handles the end of a text element in one of two modes chosen by kind. Kind 0 appends the body,
 * parsed as a layout rectangle, to the current article's rects, and any other kind stores the body
 * as an integer download state.
 */
package app.articles.parse;

import android.sax.EndTextElementListener;

import app.download.LibraryItemDownloader;
import app.issue.LayoutRect;

public final class ArticleTextListener implements EndTextElementListener {
    public final int kind;
    public final Object target;

    public ArticleTextListener(Object target, int kind) {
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
                    // A body that LayoutRect.parse turns into null is skipped.
                    builder.article.rects.add(rect);
                }
                break;
            }
            default:
                ((LibraryItemDownloader) target).issue.state = Integer.parseInt(body);
                break;
        }
    }
}
