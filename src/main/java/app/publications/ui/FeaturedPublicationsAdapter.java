/*
 * Catalog page view for featured publications, fixed to the Featured filter mode. It builds each
 * item as a featured publication layout sized to the page size. It also turns its thumbnails'
 * control panel on or off according to a boolean resource.
 */
package app.publications.ui;

import android.graphics.Point;
import android.view.ViewGroup;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;
import catalog.Publication;
import layouts.BaseArticleLayout;
import layouts.FeaturedPublicationLayout;
import io.reactivex.disposables.CompositeDisposable;

public final class FeaturedPublicationsAdapter extends CatalogPageView {
    /** Whether the section shows only titles that have issues (set by the section view that creates it). */
    public boolean haveIssues;

    public FeaturedPublicationsAdapter(String baseUrl, Point pageSize, CompositeDisposable subscription) {
        super(baseUrl, pageSize, true, subscription, NewspaperFilter.Mode.Featured, null, 96);
    }

    @Override
    public final BaseArticleLayout createItem(Publication newspaper) {
        // Width and height come from the page size point, and the last layout flag is always
        // false.
        return new FeaturedPublicationLayout(newspaper, getSubscription(), getBaseUrl(), getPageSize().x, getPageSize().y, getShowDate(), false);
    }

    @Override
    public final ThumbnailView createThumbnailView(ViewGroup parent) {
        ThumbnailView createThumbnailView = super.createThumbnailView(parent);
        // The control panel setting is read from resources, so it can differ by device
        // configuration.
        createThumbnailView.setShowControlPanel(createThumbnailView.getResources().getBoolean(R.bool.publications_featured_cell_show_control_panel));
        return createThumbnailView;
    }
}
