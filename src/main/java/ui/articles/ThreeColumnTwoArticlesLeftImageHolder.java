/*
 * Passes its view and 2 to CompositeArticleHolder; apart from its name, its code matches
 * ThreeColumnTwoArticlesRightImageHolder, and Companion has no members.
 */
package ui.articles;

import android.view.View;

import app.feed.holders.CompositeArticleHolder;

/**
 * Two articles, the image on the left.
 */
public final class ThreeColumnTwoArticlesLeftImageHolder extends CompositeArticleHolder {
    public static final Companion Companion = new Companion();

    public ThreeColumnTwoArticlesLeftImageHolder(View view) {
        super(view, 2);
    }

    public static final class Companion {
    }
}
