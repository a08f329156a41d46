/*
 * Shows a flat list of channel items: setItems replaces the whole list and redraws it, each
 * position maps to a header or a channel row type, and binding wires channel rows to the listener
 * while header rows show plain text and lose any click handler.
 */
package newspapers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.items.ChannelItem;

import catalog.Publication;

import com.evsanor.kioskoymas.android.hc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel picker's list: group titles and channels; a tap on a channel goes to the listener.
 */
public final class NewspapersAdapter extends RecyclerView.Adapter<NewspapersAdapter.RowHolder> {
    public interface OnNewspaperSelectedListener {
        void onNewspaperSelected(Publication publication);
    }

    /**
     * Read at click time, so it can be set or swapped after rows are bound; while null, channel
     * taps do nothing.
     */
    public OnNewspaperSelectedListener listener;
    public final List<ChannelItem<?>> items = new ArrayList<>();

    /**
     * A null list leaves the adapter empty instead of failing.
     */
    public void setItems(List<? extends ChannelItem<?>> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks a header; every other item gets type 1.
        return items.get(position) instanceof ChannelItem.Header ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.channels_header_item : R.layout.channels_item;
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        ChannelItem<?> item = items.get(position);
        if (item instanceof ChannelItem.Channel) {
            Publication publication = ((ChannelItem.Channel) item).value;
            holder.title.setText(publication.getTitle());
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onNewspaperSelected(publication);
                }
            });
        } else {
            holder.title.setText((String) item.value);
            // The click handler is cleared because a recycled holder may still carry one from an
            // earlier channel row.
            holder.itemView.setOnClickListener(null);
        }
    }

    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public RowHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }
    }
}
