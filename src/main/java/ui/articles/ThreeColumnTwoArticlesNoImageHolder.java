/*
 * Passes its view and 2 to CompositeArticleHolder, whereas ThreeColumnNoImageAltHolder passes 1;
 * it adds nothing else, and Companion has no members.
 */
package ui.articles;

import android.view.View;

import app.feed.holders.CompositeArticleHolder;

/**
 * Two text-only articles over three columns.
 */
public final class ThreeColumnTwoArticlesNoImageHolder extends CompositeArticleHolder {
    public static final Companion Companion = new Companion();

    public ThreeColumnTwoArticlesNoImageHolder(View view) {
        super(view, 2);
    }

    public static final class Companion {
    }
}
