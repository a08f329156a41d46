/*
 * Passes its view and 2 to CompositeArticleHolder, as the left-image, right-image and no-image
 * two-article holders do; Companion stays empty.
 */
package ui.articles;

import android.view.View;

import app.feed.holders.CompositeArticleHolder;

/**
 * Two articles around a centred image.
 */
public final class ThreeColumnTwoArticlesCenterImageHolder extends CompositeArticleHolder {
    public static final Companion Companion = new Companion();

    public ThreeColumnTwoArticlesCenterImageHolder(View view) {
        super(view, 2);
    }

    public static final class Companion {
    }
}
