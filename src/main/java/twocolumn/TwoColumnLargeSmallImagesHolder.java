package twocolumn;

import android.view.View;

import app.feed.holders.CompositeArticleHolder;

/**
 * One large article with image, then three small ones.
 */
public final class TwoColumnLargeSmallImagesHolder extends CompositeArticleHolder {
    public static final Companion Companion = new Companion();

    public TwoColumnLargeSmallImagesHolder(View view) {
        super(view, 1);
    }

    public static final class Companion {
    }
}
