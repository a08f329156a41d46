package ui.articles;

import android.view.View;

import app.feed.holders.CompositeArticleHolder;

/**
 * Three text-only articles: the first with its text, the others title only.
 */
public final class ThreeColumnNoImageAltHolder extends CompositeArticleHolder {
    public static final Companion Companion = new Companion();

    public ThreeColumnNoImageAltHolder(View view) {
        super(view, 1);
    }

    public static final class Companion {
    }
}
