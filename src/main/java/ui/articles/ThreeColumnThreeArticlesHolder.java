/*
 * Passes its view and 3 to CompositeArticleHolder, as ThreeColumnCenterImageHolder does; it adds
 * nothing else, and its Companion has no members.
 */
package ui.articles;

import android.view.View;

import app.feed.holders.CompositeArticleHolder;

/**
 * Three articles, one per column.
 */
public final class ThreeColumnThreeArticlesHolder extends CompositeArticleHolder {
    public static final Companion Companion = new Companion();

    public ThreeColumnThreeArticlesHolder(View view) {
        super(view, 3);
    }

    public static final class Companion {
    }
}
