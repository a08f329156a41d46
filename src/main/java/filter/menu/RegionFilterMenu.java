/*
 * Holds the regions info and the anchor view for a region filter menu; of the constructor's three
 * arguments, only these two are stored.
 */
package filter.menu;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

public final class RegionFilterMenu extends FilterMenuBase {
    public final RegionsInfo regionsInfo;
    public final View anchorView;

    public RegionFilterMenu(NewspaperFilter filter, RegionsInfo regionsInfo, View anchor) {
        super();
        this.regionsInfo = regionsInfo;
        this.anchorView = anchor;
    }
}
