package app.articlepreview;

import android.view.View;

import app.feed.holders.CompositeArticleHolder;

/**
 * Four articles, the first two long with images.
 */
public final class FourColumnFourArticlesLongHolder extends CompositeArticleHolder {
    public static final Binder BINDER = new Binder();

    public FourColumnFourArticlesLongHolder(View view) {
        super(view, 2);
    }

    public static final class Binder {
    }
}
