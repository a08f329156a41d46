/*
 * Turns a tap on a featured-publications header into a selection of that header's first item on
 * the hub listener. headerItem must be a HubItemView.FeaturedPublicationsHeader or the cast
 * throws, and nothing happens while the hub has no listener.
 */
package app.publications.ui;

import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.view.FeaturedPublicationsHeaderView;

public final class FeaturedPublicationsHeaderCallback implements FeaturedPublicationsHeaderView.HeaderListener {

  public final HubCallbacks hub;
  public final HubItemView<?> headerItem;

  public FeaturedPublicationsHeaderCallback(HubCallbacks hub,
      HubItemView<?> headerItem) {
    this.hub = hub;
    this.headerItem = headerItem;
  }

  @Override
  public final void onHeaderClick() {
    HubCallbacks.HubListener l = hub.listener;
    if (l != null) {
      l.onItemSelected(((HubItemView.FeaturedPublicationsHeader) headerItem).firstItem());
    }
  }
}
