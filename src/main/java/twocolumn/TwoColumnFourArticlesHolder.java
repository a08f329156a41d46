/*
 * Passes its item view and the value 4 to CompositeArticleHolder's constructor and adds nothing
 * else; the static Companion instance has no members.
 */
package twocolumn;

import android.view.View;

import app.feed.holders.CompositeArticleHolder;

/**
 * Four articles in two columns.
 */
public final class TwoColumnFourArticlesHolder extends CompositeArticleHolder {
    public static final Companion Companion = new Companion();

    public TwoColumnFourArticlesHolder(View view) {
        super(view, 4);
    }

    public static final class Companion {
    }
}
