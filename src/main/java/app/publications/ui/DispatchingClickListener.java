/*
 * Click listener that serves two uses, chosen by kind. With kind 0, a region row tap is forwarded
 * to the regions adapter's listener. Any other kind opens the toolbar's menu items in a popup
 * anchored on the given view. Target and argument are cast on each click, so the caller must pair
 * the kind with matching objects.
 */
package app.publications.ui;

import android.view.View;

import com.evsanor.pressreader.android.publications.model.Region;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;

import app.ui.ListPopup;
import app.menu.MenuItemsAdapter;

public final class DispatchingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DispatchingClickListener(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    RegionsAdapter adapter = (RegionsAdapter) this.target;
                    Region region = (Region) this.argument;
                    // The listener is read at click time, so one set after binding still gets the
                    // tap. With none set, the tap is dropped.
                    RegionsAdapter.OnRegionClickListener listener = adapter.listener;
                    if (listener != null) {
                        listener.onRegionClick(region);
                    }
                    return;
                }
            default:
                {
                    PublicationsListToolbar toolbar = (PublicationsListToolbar) this.target;
                    View anchor = (View) this.argument;
                    ListPopup popup = ListPopup.from(toolbar.getContext());
                    popup.setAdapter(new MenuItemsAdapter(toolbar.getContext(), toolbar.getMenuItems()));
                    popup.anchor = anchor;
                    popup.show();
                    // The shown popup is kept on the toolbar, overwriting any earlier reference.
                    toolbar.menuPopup = popup;
                    return;
                }
        }
    }
}
