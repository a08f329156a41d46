/*
 * Row for one hotspot: bindView casts its data to HotspotInfo, shows its name and attaches a
 * PopupRowClickListener that carries this item, the hotspot and the code 3.
 */
package app.search4;

import android.view.View;

import hotspot.HotspotInfo;
import com.evsanor.pressreader.android.search.SearchListItem;

public final class HotSpotItem extends SearchAdapter.ListItem {
    public final SearchAdapter adapter;

    @Override
    public final View bindView(View view) {
        SearchListItem hotSpotsListItem = (SearchListItem) view;
        // A new row is created only when ListView has no recycled view of this type to hand back.
        if (hotSpotsListItem == null) {
            hotSpotsListItem = new SearchListItem(this.adapter.getHostContext(), null);
        }
        HotspotInfo hotSpot = (HotspotInfo) this.data;
        hotSpotsListItem.txtTitle.setText(hotSpot.name);
        hotSpotsListItem.setOnClickListener(new PopupRowClickListener(this, hotSpot, 3));
        return hotSpotsListItem;
    }


    public HotSpotItem(SearchAdapter searchAdapter, Object data, SearchAdapter.ItemType itemType) {
        searchAdapter.super(data, itemType);
        this.adapter = searchAdapter;
    }
}
