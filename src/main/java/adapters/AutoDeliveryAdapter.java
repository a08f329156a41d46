/*
 * Lists automatic-delivery subscriptions as rows, each with a title and subtitle. setItems swaps
 * the whole content. A tap on a row reports that row's subscription to whatever listener is set at
 * the moment of the tap.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.kioskoymas.android.hc.R;

import java.util.ArrayList;
import java.util.List;

import ixnotor.IxnoTorSubscription;

/**
 * The rows of the automatic-delivery list: one title a row (its country and language below); a tap
 * on a row goes to the listener (the screen asks whether to unsubscribe).
 */
public class AutoDeliveryAdapter extends RecyclerView.Adapter<AutoDeliveryAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(IxnoTorSubscription subscription);
    }

    /**
     * The adapter owns this list: setItems copies the entries, so later changes to the caller's
     * list do not show until setItems is called again.
     */
    public final List<IxnoTorSubscription> items = new ArrayList<>();
    public ItemClickListener listener;

    public ItemClickListener getListener() {
        return listener;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<IxnoTorSubscription> subscriptions) {
        items.clear();
        // Passing null makes addAll throw after the list has already been cleared.
        items.addAll(subscriptions);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ixnotor_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IxnoTorSubscription item = items.get(position);
        holder.title.setText(item.title);
        // A null country or language is printed as "null", since string concatenation is used.
        holder.subtitle.setText(item.country + " · " + item.language);
        // The listener is read at tap time, so a listener set after binding still gets taps; with
        // no listener, the tap does nothing.
        holder.itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.ixnotor_title);
            subtitle = view.findViewById(R.id.ixnotor_subtitle);
        }
    }
}
