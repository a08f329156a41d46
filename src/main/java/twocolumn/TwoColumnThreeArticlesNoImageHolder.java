/*
 * Passes its view and 3 to CompositeArticleHolder, the same value as TwoColumnThreeArticlesHolder;
 * it adds nothing else, and Companion has no members.
 */
package twocolumn;

import android.view.View;

import app.feed.holders.CompositeArticleHolder;

/**
 * Three text-only articles over two columns.
 */
public final class TwoColumnThreeArticlesNoImageHolder extends CompositeArticleHolder {
    public static final Companion Companion = new Companion();

    public TwoColumnThreeArticlesNoImageHolder(View view) {
        super(view, 3);
    }

    public static final class Companion {
    }
}
