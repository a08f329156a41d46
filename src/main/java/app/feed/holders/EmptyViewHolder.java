/*
 * Holder that adds nothing to its base class beyond wrapping the given view.
 */
package app.feed.holders;

import android.view.View;

public final class EmptyViewHolder extends ArticleHolderBase {

    public static final int DEFAULT_POSITION = 0;


    public EmptyViewHolder(View itemView) {
        super(itemView);
    }
}
