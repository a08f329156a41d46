/*
 * A composite article holder for three articles over four columns, built on the given view with
 * the value 3.
 */
package app.articlepreview;

import android.view.View;

import app.feed.holders.CompositeArticleHolder;

/**
 * Three articles over four columns.
 */
public final class FourColumnThreeArticlesHolder extends CompositeArticleHolder {
    /**
     * The empty Companion only gives callers a static handle on the class.
     */
    public static final Companion Companion = new Companion();

    public FourColumnThreeArticlesHolder(View view) {
        super(view, 3);
    }

    public static final class Companion {
    }
}
