package app.articlepreview;

import android.view.View;

import app.feed.holders.CompositeArticleHolder;

/**
 * Four text-only articles: the first with its text, the others title only.
 */
public final class FourColumnFourArticlesNoImagesAltHolder extends CompositeArticleHolder {
    public static final Companion Companion = new Companion();

    public FourColumnFourArticlesNoImagesAltHolder(View view) {
        super(view, 1);
    }

    public static final class Companion {
    }
}
