package app.feed.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Second step of MaxLinesLayoutListener, run after the layout pass: the text under the title is
 * hidden when the title left it no lines, and the slot is laid out again with the new line counts.
 */
public final class TextLayoutRunnable implements Runnable {
    public final TextView textView;
    public final TextView moreView;
    public final View contentView;
    public final ImageView imageView;

    public TextLayoutRunnable(TextView textView, TextView moreView, View contentView, ImageView imageView) {
        this.textView = textView;
        this.moreView = moreView;
        this.contentView = contentView;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        if (moreView != null && moreView.getMaxLines() <= 0) {
            moreView.setVisibility(View.GONE);
        }
        View target = contentView != null ? contentView : textView;
        target.requestLayout();
    }
}
