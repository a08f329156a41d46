/*
 * Handles "see all" on a publications header by selecting the header's first item through the hub
 * listener. headerItem must be a HubItemView.PublicationsHeader, and the tap is ignored while the
 * hub has no listener.
 */
package app.publications.ui;

import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.view.PublicationsHeaderView;

public final class PublicationsHeaderCallback implements PublicationsHeaderView.HeaderListener {

    public final HubCallbacks hub;
    public final HubItemView<?> headerItem;

    public PublicationsHeaderCallback(HubCallbacks hub, HubItemView<?> headerItem) {
        this.hub = hub;
        this.headerItem = headerItem;
    }

    @Override
    public final void onSeeAllClicked() {
        HubCallbacks.HubListener l = hub.listener;
        if (l != null) {
            l.onItemSelected(((HubItemView.PublicationsHeader) headerItem).firstItem());
        }
    }
}
