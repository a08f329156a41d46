/*
 * Holds the newspaper filter, the hub categories and the anchor view for a hub filter menu; all
 * three are final and set only here.
 */
package filter.menu;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

public final class HubFilterMenu extends FilterMenuBase {
    public final NewspaperFilter filter;
    public final List<HubItem.Category> categories;
    public final View anchorView;

    public HubFilterMenu(NewspaperFilter filter, List<HubItem.Category> categories, View anchor) {
        super();
        this.filter = filter;
        this.categories = categories;
        this.anchorView = anchor;
    }
}
