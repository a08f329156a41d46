package twocolumn;

import android.view.View;

import app.feed.holders.CompositeArticleHolder;

/**
 * Two articles, only the first with an image.
 */
public final class TwoColumnTwoArticlesOneImageHolder extends CompositeArticleHolder {
    public static final Companion Companion = new Companion();

    public TwoColumnTwoArticlesOneImageHolder(View view) {
        super(view, 2);
    }

    public static final class Companion {
    }
}
