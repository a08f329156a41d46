/*
 * Passes its view and 3 to CompositeArticleHolder and adds nothing else; the public static
 * Companion field holds an empty Companion instance.
 */
package ui.articles;

import android.view.View;

import app.feed.holders.CompositeArticleHolder;

/**
 * Three articles, two of them with images.
 */
public final class ThreeColumnTwoImagesHolder extends CompositeArticleHolder {
    public static final Companion Companion = new Companion();

    public ThreeColumnTwoImagesHolder(View view) {
        super(view, 3);
    }

    public static final class Companion {
    }
}
