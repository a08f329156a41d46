package adapters;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter of one item type whose items are replaced as a whole; the differences are worked
 * out with the given callback.
 */
public abstract class BaseListAdapter<T> extends ListAdapter<T, RecyclerView.ViewHolder> {

    protected BaseListAdapter(DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    public void setItems(List<T> items) {
        submitList(items);
    }
}
