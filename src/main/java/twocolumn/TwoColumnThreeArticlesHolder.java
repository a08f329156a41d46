package twocolumn;

import android.view.View;

import app.feed.holders.CompositeArticleHolder;

/**
 * Three articles over two columns, all with the full preview.
 */
public final class TwoColumnThreeArticlesHolder extends CompositeArticleHolder {
    public static final Companion Companion = new Companion();

    public TwoColumnThreeArticlesHolder(View view) {
        super(view, 3);
    }

    public static final class Companion {
    }
}
