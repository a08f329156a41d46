/*
 * A related-stories strip that detects story taps itself by watching touch events before its
 * children get them. bindStories keeps the stories and listener for this, onStoryItemBound adds
 * nothing per item, and onInterceptTouchEvent maps a short tap to the story column under it,
 * skipping taps on that column's context menu, without ever taking the gesture from the children.
 */
package com.evsanor.pressreader.android.reading.seltanix.views;

import app.issue.Article;
import app.ui.ScreenMetrics;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evsanor.kioskoymas.android.hc.R;

import java.util.List;

public class RelatedStoriesEmbeddedView extends RelatedStoriesView {

    public List<Article> stories;
    public RelatedStoriesView.StoryListener storyListener;

    public RelatedStoriesEmbeddedView(@NonNull Context context) {
        super(context);
    }

    public RelatedStoriesEmbeddedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RelatedStoriesEmbeddedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void bindStories(List<Article> stories1, int firstPosition, final RelatedStoriesView.StoryListener storyListener1) {
        // Kept so a tapped column's index can be turned into its story and reported to this
        // listener.
        this.stories = stories1;
        this.storyListener = storyListener1;
        super.bindStories(stories1, firstPosition, storyListener1);
    }

    public long touchDownTime;

    @Override
    public final void onStoryItemBound(StoryListener listener, Article article, View view) {
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger moves, ancestors are told not to intercept, so a scrolling
                // parent does not take over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                long pressDuration = System.currentTimeMillis() - touchDownTime;
                // Presses longer than 500 ms are not treated as taps.
                if (pressDuration > 500) {
                    break;
                }

                Rect contentRect = ScreenMetrics.getRelativeRect(storiesContainer, this);
                // Converts the tap to storiesContainer coordinates by adding the enclosing
                // HorizontalScrollView's scroll offset and subtracting the container's offset in
                // this view: scrollX 300 and left offset 16 map a tap at x 100 to 384.
                int dX = ((HorizontalScrollView) storiesContainer.getParent()).getScrollX() - contentRect.left;
                int dY = -contentRect.top;
                Point onContentTapPoint = new Point((int) (ev.getX() + dX), (int) (ev.getY() + dY));

                for (int i = 0; i < storiesContainer.getChildCount(); i++) {
                    ViewGroup child = (ViewGroup) storiesContainer.getChildAt(i);
                    // Only x picks the column; the first child whose span contains it wins, and a
                    // tap between children matches none.
                    if (onContentTapPoint.x >= child.getLeft() && onContentTapPoint.x <= child.getRight()) {
                        int dx = onContentTapPoint.x - child.getLeft();
                        int dy = onContentTapPoint.y - child.getTop();

                        Rect contextMenuRect = ScreenMetrics.getRelativeRect(child.findViewById(R.id.related_contextMenu), child);

                        // A tap on the child's context menu reports no story click.
                        if (!contextMenuRect.contains(dx, dy)) {
                            storyListener.onStoryClicked(stories.get(i));
                        }

                        break;
                    }
                }

                break;
        }

        // The only return: the strip never intercepts, so children keep receiving touches.
        return false;
    }
}
