package app.ui;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter whose rows are replaced as a whole (the payment options list, a list screen's
 * controller): setItems hands it the new rows.
 */
public abstract class ItemsAdapter<T, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH> {

    protected ItemsAdapter(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    public abstract void setItems(List<T> items);
}
