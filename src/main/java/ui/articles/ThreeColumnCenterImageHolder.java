package ui.articles;

import android.view.View;

import app.feed.holders.CompositeArticleHolder;

/**
 * Three articles, the middle one with an image.
 */
public final class ThreeColumnCenterImageHolder extends CompositeArticleHolder {
    public static final Companion Companion = new Companion();

    public ThreeColumnCenterImageHolder(View view) {
        super(view, 3);
    }

    public static final class Companion {
    }
}
