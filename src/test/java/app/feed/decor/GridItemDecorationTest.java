/*
 * Checks the offsets GridItemDecoration gives to cells of a two-column grid. laidOut builds and
 * lays out a RecyclerView whose adapter yields plain cells with the given view types. offsets asks
 * a new decoration for one child's Rect. The expected edge and gap sizes are read from the app's
 * dimension resources, so the tests follow any change to them.
 */
package app.feed.decor;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.evsanor.kioskoymas.android.hc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The feed grid's spacing: the article grid starts at the first article cell (type 2 or 101-106). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridItemDecorationTest {

    /**
     * Cells are 100 by 100 in a 1080 by 1920 list, so the few cells used here all fit on screen
     * and child index equals adapter position. Measure and layout must run first, or getChildAt
     * returns null.
     */
    private static RecyclerView laidOut(int... viewTypes) {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 2));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                // ViewHolder is abstract, so an empty anonymous subclass wraps the cell.
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return viewTypes.length;
            }

            @Override
            public int getItemViewType(int position) {
                return viewTypes[position];
            }
        });
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static Rect offsets(RecyclerView list, int position) {
        Rect rect = new Rect();
        // The decoration is built with 2, the same as the grid's span count, and is given a fresh
        // State.
        new GridItemDecoration(2).getItemOffsets(rect, list.getChildAt(position), list, new RecyclerView.State());
        return rect;
    }

    @Test
    public void articleCellsGetEdgeSpacingOutsideAndHalfSpacingBetween() {
        // Position 0 (type 1) is not an article cell, so it gets zero offsets. The article grid
        // starts at position 1, which therefore takes the left column though its adapter position
        // is odd; position 2 takes the right column and position 3 the left again.
        RecyclerView list = laidOut(1, 2, 102, 2);
        int edge = list.getResources().getDimensionPixelOffset(R.dimen.publications_edge_padding);
        int gap = list.getResources().getDimensionPixelOffset(R.dimen.search_result_articles_padding);

        assertEquals(new Rect(0, 0, 0, 0), offsets(list, 0));
        // Left column: edge padding on the outer side, half a gap toward the neighbour, a full gap
        // below, and none on top.
        assertEquals(new Rect(edge, 0, gap / 2, gap), offsets(list, 1));
        assertEquals(new Rect(gap / 2, 0, edge, gap), offsets(list, 2));
        assertEquals(new Rect(edge, 0, gap / 2, gap), offsets(list, 3));
    }

    @Test
    public void placeholderCellsGetNoSideSpacing() {
        RecyclerView list = laidOut(2, 2);
        // The placeholder flag is a view tag keyed by a string resource id; with it set, both side
        // offsets drop to zero.
        list.getChildAt(1).setTag(R.string.home_feed_show_placeholder, Boolean.TRUE);
        Rect rect = offsets(list, 1);

        assertEquals(0, rect.left);
        assertEquals(0, rect.right);
    }
}
