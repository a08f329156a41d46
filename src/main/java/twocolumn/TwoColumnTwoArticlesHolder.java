package twocolumn;

import android.view.View;

import app.feed.holders.CompositeArticleHolder;

/**
 * Two articles side by side, both with the full preview.
 */
public final class TwoColumnTwoArticlesHolder extends CompositeArticleHolder {
    public static final Companion Companion = new Companion();

    public TwoColumnTwoArticlesHolder(View view) {
        super(view, 2);
    }

    public static final class Companion {
    }
}
