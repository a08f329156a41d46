/*
 * Puts one TextView per tag, each reading "#" plus the tag's name, into a horizontal row. setTags
 * rebuilds the row from scratch each time it is called. A tap posts a DispatchRunnable that
 * carries the panel and that tag.
 */
package com.evsanor.pressreader.android.reading.seltanix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.DispatchRunnable;
import app.issue.Tag;

import java.util.List;

/**
 * The article's tags in a row; a tap on one hands it to the listener.
 */
public class TagsPanel extends LinearLayout {
    public Listener listener;

    public interface Listener {
        /**
         * Either callback can be implemented. onTagClick forwards to onTagClicked, and if neither
         * is implemented a tap does nothing.
         */
        default void onTagClick(Tag tag) {
            onTagClicked(tag);
        }

        default void onTagClicked(Tag tag) {
        }
    }

    public TagsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setTags(List<Tag> tags) {
        // Old tags are removed first, so a null list leaves the panel empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        // 8 dp converted to pixels. At density 2 this is 16 px at the sides and 8 px above and
        // below.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (final Tag tag : tags) {
            TextView view = new TextView(getContext());
            view.setText("#" + tag.tagName);
            view.setPadding(padding, padding / 2, padding, padding / 2);
            // Each view's lambda holds its own tag. The dispatch is posted onto the view's queue,
            // not run inside the click.
            view.setOnClickListener(v -> post(new DispatchRunnable(this, tag, 1)));
            addView(view);
        }
    }
}
