package twocolumn;

import android.view.View;

import app.feed.holders.CompositeArticleHolder;

/**
 * Two text-only articles: the first with its text, the second title only.
 */
public final class TwoColumnTwoArticlesNoImagesAltHolder extends CompositeArticleHolder {
    public static final Companion Companion = new Companion();

    public TwoColumnTwoArticlesNoImagesAltHolder(View view) {
        super(view, 1);
    }

    public static final class Companion {
    }
}
