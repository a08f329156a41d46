package twocolumn;

import android.view.View;

import app.feed.holders.CompositeArticleHolder;

/**
 * One full article beside two small articles with small images.
 */
public final class TwoColumnThreeArticlesSmallImagesHolder extends CompositeArticleHolder {
    public static final Companion Companion = new Companion();

    public TwoColumnThreeArticlesSmallImagesHolder(View view) {
        super(view, 1);
    }

    public static final class Companion {
    }
}
