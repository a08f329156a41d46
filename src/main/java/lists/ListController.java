package lists;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ItemsAdapter;

/** A list screen's list view and the adapter that fills it; refreshList redraws the rows. */
public class ListController {
    public final RecyclerView listView;
    public ItemsAdapter adapter;

    public ListController(RecyclerView listView) {
        this.listView = listView;
    }

    public void refreshList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
