/*
 * Lists regions with a title and item count, and gives each row a DispatchingClickListener built
 * with the adapter, the region and kind 0. The listener field holds an OnRegionClickListener
 * assigned from outside after construction; nothing in this class calls it directly.
 */
package app.publications.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.publications.model.Region;

import java.util.List;

public final class RegionsAdapter extends RecyclerView.Adapter<RegionsAdapter.RegionViewHolder> {

    public RegionsAdapter.OnRegionClickListener listener;
    public final List<Region> regions;

    public RegionsAdapter(List<Region> regions) {
        this.regions = regions;
    }

    @Override
    public final int getItemCount() {
        return this.regions.size();
    }

    @Override
    public final void onBindViewHolder(RegionsAdapter.RegionViewHolder holder, int position) {
        Region region = this.regions.get(position);
        holder.nameView.setText(region.getTitle());
        // String.valueOf gives the plain number with no locale grouping, so 1500 shows as "1500",
        // unlike the country list, which groups digits.
        holder.countView.setText(String.valueOf(region.getItemsCount()));
        // A new listener is made on every bind, so a reused row always carries the region it
        // currently shows.
        holder.itemView.setOnClickListener(new DispatchingClickListener(this, region, 0));
    }

    @Override
    public final RegionsAdapter.RegionViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
        View view = LayoutInflater.from(parentView.getContext()).inflate(R.layout.local_store_language_item, parentView, false);
        return new RegionsAdapter.RegionViewHolder(view);
    }

    public interface OnRegionClickListener {
        void onRegionClick(Region region);
    }

    public final class RegionViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView countView;

        public RegionViewHolder(View itemView) {
            super(itemView);
            View title = itemView.findViewById(com.appboy.R.id.title);
            this.nameView = (TextView) title;
            View count = itemView.findViewById(R.id.count);
            this.countView = (TextView) count;
        }
    }
}
