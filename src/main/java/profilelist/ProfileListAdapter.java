/*
 * Shows a list of items as plain text rows. The adapter keeps the very list it was given, not a
 * copy, and each bound row shows String.valueOf of its item, so a null item reads "null".
 */
package profilelist;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The rows of a ProfileListFragment: one text row per item. */
public class ProfileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ProfileListFragment fragment;
    public final List<Object> items;

    public ProfileListAdapter(ProfileListFragment fragment, List<Object> items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass around a bare TextView.
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
