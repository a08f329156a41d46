package twocolumn;

import android.view.View;

import app.feed.holders.CompositeArticleHolder;

/**
 * One article with its image on the right.
 */
public final class TwoColumnRightImageHolder extends CompositeArticleHolder {
    public static final Companion Companion = new Companion();

    public TwoColumnRightImageHolder(View view) {
        super(view, 1);
    }

    public static final class Companion {
    }
}
