/*
 * Builds a ListLayoutRecyclerView in a set-up Activity and checks that its empty hint and header
 * follow the adapter's item count, and that its listener is called as the content changes. The
 * Items adapter holds a string list and binds nothing, so only the count matters. After changing
 * the list, the test must send the adapter notification for the view to notice the new item.
 */
package com.evsanor.pressreader.android.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The list with its title, empty hint and header (pr_list_layout). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListLayoutRecyclerViewTest {
    static final class Items extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<String> items = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are blank views, because the test only looks at the hint and header, not at
            // item content.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Test
    public void emptyListShowsTheHintAndItemsHideIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListLayoutRecyclerView view = new ListLayoutRecyclerView(activity, null);
        List<String> changes = new ArrayList<>();
        view.setListener(() -> changes.add("changed"));
        Items items = new Items();
        // An adapter that is already empty shows the hint at once, and the header is INVISIBLE,
        // keeping its space, rather than GONE.
        view.setAdapter(items);
        assertEquals(View.VISIBLE, view.emptyHintView.getVisibility());
        assertEquals(View.INVISIBLE, view.header.getVisibility());

        items.items.add("The Daily Note");
        items.notifyItemInserted(0);
        assertEquals(View.GONE, view.emptyHintView.getVisibility());
        assertEquals(View.VISIBLE, view.header.getVisibility());
        // Listener calls are counted across both setAdapter and the insert, so a change in either
        // path shows up as a count other than 2.
        assertEquals(2, changes.size());
    }
}
