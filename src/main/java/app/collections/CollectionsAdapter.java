/*
 * Shows a CollectionList as rows of titles in a RecyclerView and wires each row's tap to the
 * selection listener. Each bind reads the collection at the adapter position and the list-wide
 * profile id, then installs a ClickDispatcher of type 0 on the row. The list and the listener are
 * public fields set by the owner, and after it assigns collections the owner must call
 * notifyDataSetChanged itself.
 */
package app.collections;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import app.model.CollectionList;
import kotlin.jvm.internal.Intrinsics;

public final class CollectionsAdapter extends RecyclerView.Adapter {
    /**
     * Starts as a non-null list so getItemCount works before any data arrives.
     */
    public CollectionList collections = new CollectionList(0);

    /**
     * May be null, and the dispatcher then ignores taps.
     */
    public OnCollectionSelectedListener listener;

    /** True when a header row comes before the collections (positions then start at 1). */
    public boolean hasHeader;

    public interface OnCollectionSelectedListener {
        void onCollectionSelected(Collection collection, String profileId);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CollectionViewHolder collectionViewHolder = (CollectionViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(collectionViewHolder, "holder");
        Collection collection = this.collections.get(position);
        Intrinsics.checkNotNullExpressionValue(collection, "collection");
        // The profile id comes from the list, not from the item, so every row carries the same id.
        String profileId = this.collections.profileId;
        Intrinsics.checkNotNullExpressionValue(profileId, "collections.profileId");
        OnCollectionSelectedListener onCollectionSelectedListener = this.listener;
        collectionViewHolder.title.setText(collection.name);
        // The listener is captured at bind time, so a listener assigned later only reaches rows
        // bound after that.
        collectionViewHolder.itemView.setOnClickListener(new ClickDispatcher(onCollectionSelectedListener, collection, profileId, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        CollectionViewHolder.Companion companion = CollectionViewHolder.companion;
        View view = android.view.LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.collections_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new CollectionViewHolder(view);
    }

    @Override
    public final int getItemCount() {
        return this.collections.size();
    }
}
