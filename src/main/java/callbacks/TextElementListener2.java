/*
 * Receives an XML element's text and stores it according to a type code. Type 0 sets the hotzone's
 * sponsored-by message; any other code parses the text into layout bounds for the next article.
 */
package callbacks;

import android.sax.EndTextElementListener;

import app.articles.parse.ArticleBuilder;

import hotzone.HotzoneDetails;

import app.issue.LayoutRect;

public final class TextElementListener2 implements EndTextElementListener {
    public final Object target;
    public final int type;

    public TextElementListener2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void end(String body) {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                ((HotzoneDetails) obj).sponsoredBy = body;
                return;
            default:
                ArticleBuilder articleBuilder = (ArticleBuilder) obj;
                LayoutRect layoutRect = LayoutRect.parse(body);
                // Text that does not parse to a rectangle leaves the next article's existing
                // bounds unchanged.
                if (layoutRect != null) {
                    articleBuilder.article.next.bounds = layoutRect;
                }
                return;
        }
    }
}
