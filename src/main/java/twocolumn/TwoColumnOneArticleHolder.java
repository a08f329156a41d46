/*
 * Passes its item view and the value 1 to CompositeArticleHolder's constructor and adds nothing
 * else; the static Companion instance has no members.
 */
package twocolumn;

import android.view.View;

import app.feed.holders.CompositeArticleHolder;

/**
 * One article across both columns.
 */
public final class TwoColumnOneArticleHolder extends CompositeArticleHolder {
    public static final Companion Companion = new Companion();

    public TwoColumnOneArticleHolder(View view) {
        super(view, 1);
    }

    public static final class Companion {
    }
}
