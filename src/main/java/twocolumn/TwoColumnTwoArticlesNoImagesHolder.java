/*
 * Passes its view and 2 to CompositeArticleHolder, as TwoColumnTwoArticlesHolder does, while the
 * Alt variant passes 1; nothing else is added here.
 */
package twocolumn;

import android.view.View;

import app.feed.holders.CompositeArticleHolder;

/**
 * Two text-only articles side by side.
 */
public final class TwoColumnTwoArticlesNoImagesHolder extends CompositeArticleHolder {
    public static final Companion Companion = new Companion();

    public TwoColumnTwoArticlesNoImagesHolder(View view) {
        super(view, 2);
    }

    public static final class Companion {
    }
}
