package app.search4;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.di2.AppContainer;
import catalog.Publication;
import hotspot.HotspotInfo;
import ui.transitions.FragmentFactory;

/**
 * A tap on a row of the search popup that leaves the search: kind 1 opens a found publication's
 * details in the main router, kind 3 opens a hot spot's page.
 */
public final class PopupRowClickListener implements View.OnClickListener {
    public final SearchAdapter.ListItem item;
    public final Object data;
    public final int kind;

    public PopupRowClickListener(SearchAdapter.ListItem item, Object data, int kind) {
        this.item = item;
        this.data = data;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        FragmentFactory pageController = AppContainer.getInstance().getPageController();
        if (kind == 3) {
            HotspotInfo hotSpot = (HotspotInfo) data;
            if (!TextUtils.isEmpty(hotSpot.url)) {
                pageController.openUrl(context, hotSpot.url);
            }
            return;
        }
        Publication publication = (Publication) data;
        pageController.showPublicationDetails(FragmentFactory.getRouterFragment(context), publication.cid, null);
    }
}
