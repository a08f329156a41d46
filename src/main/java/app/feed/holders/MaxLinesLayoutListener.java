/*
 * After the main text is laid out, the listener removes itself. It then either shows the excerpt
 * in the extra view, capped to the lines the main text left free, or hides that view. In both
 * cases it posts a TextLayoutRunnable one millisecond later for the text, extra, content and image
 * views.
 */
package app.feed.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import app.issue.Article;
import app.seltanix.scroll.TextScaler;

/**
 * Adds more text/"story" to the original text based on the maxLines attribute
 */
public final class MaxLinesLayoutListener implements View.OnLayoutChangeListener {

    public final TextView textView;
    public final int maxLines;
    public final TextView moreView;
    public final View spacerView;
    public final ImageView imageView;
    public final View contentView;
    /**
     * Set to true in the constructor and final, so the else branch runs only when moreView is
     * null.
     */
    public final boolean enabled;
    public final Article article;

    public MaxLinesLayoutListener(TextView textView, TextView moreView, View spacer, View content, ImageView imageView, Article article, int maxLines) {
        enabled = true;
        this.textView = textView;
        this.moreView = moreView;
        this.spacerView = spacer;
        this.contentView = content;
        this.imageView = imageView;
        this.article = article;
        this.maxLines = maxLines;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(v, "v");
        // Removed first so the listener runs only once, even though later layouts happen on this
        // view.
        textView.removeOnLayoutChangeListener(this);
        if (enabled && moreView != null) {
            moreView.setVisibility(View.VISIBLE);
            // the extra text may only fill the lines the main text left free
            int freeLines = maxLines - textView.getLineCount();
            moreView.setText(article.getExcerpt());
            moreView.setMaxLines(freeLines);
            TextScaler.applyScale(moreView);
            textView.postDelayed(new TextLayoutRunnable(textView, moreView, contentView, imageView), 1L);
        } else {
            if (moreView != null) {
                moreView.setVisibility(View.GONE);
            }
            if (textView != null) {
                textView.postDelayed(new TextLayoutRunnable(textView, moreView, contentView, imageView), 1L);
            }
        }
    }
}
