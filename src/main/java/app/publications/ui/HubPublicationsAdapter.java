/*
 * Hub adapter for a publication's detail list that adds two header rows to the normal publication
 * items. View types 14 and 15 inflate an auto-download and a service-selection layout. Every
 * holder is a SubscriptionViewHolder, so these headers can be bound to the shared
 * PublicationViewModel under the given lifecycle owner, and their observers are detached again on
 * recycle. Other rows go through the base adapter, and items are built as hub publication layouts
 * carrying the editable and selectable flags.
 */
package app.publications.ui;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;
import catalog.Publication;
import app.home2.PublicationViewModel;
import layouts.BaseArticleLayout;
import layouts.HubPublicationLayout;
import io.reactivex.disposables.CompositeDisposable;

public final class HubPublicationsAdapter extends HubItemViewAdapter {
    public final LifecycleOwner lifecycleOwner;
    public final PublicationViewModel viewModel;
    public final boolean editable;
    public final boolean replaceTitleWithDate;
    public final boolean selectable;

    public HubPublicationsAdapter(Point point, CompositeDisposable subscription, LifecycleOwner lifecycleOwner, PublicationViewModel viewModel, boolean editable, NewspaperFilter.Mode mode, boolean replaceTitleWithDate, boolean selectable) {
        // The view model's thumbnail URL becomes the base URL for every item, and the third
        // argument is fixed to false.
        super(viewModel.thumbnailUrl, point, false, subscription, mode, null, null);
        this.lifecycleOwner = lifecycleOwner;
        this.viewModel = viewModel;
        this.editable = editable;
        this.replaceTitleWithDate = replaceTitleWithDate;
        this.selectable = selectable;
    }

    @Override
    public final BaseArticleLayout createItem(Publication newspaper) {
        return new HubPublicationLayout(this.editable, this.viewModel, newspaper, getSubscription(), getBaseUrl(), getPageSize().x, getPageSize().y, getShowDate(), getShowTitle(), this.selectable);
    }

    @Override
    public final ThumbnailView createThumbnailView(ViewGroup viewGroup) {
        ThumbnailView createThumbnailView = super.createThumbnailView(viewGroup);
        // Thumbnails may show the date in place of the title, following the flag given at
        // construction.
        createThumbnailView.setReplaceTitleWithDate(this.replaceTitleWithDate);
        return createThumbnailView;
    }

    @Override
    public final View createView(ViewGroup viewGroup, int i) {
        View view;
        // 14: auto-download header, 15: service selection header
        if (i == 14) {
            LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
            View inflate = layoutInflater.inflate(R.layout.publication_details_autodownload, viewGroup, false);
            view = inflate;
        } else if (i != 15) {
            view = super.createView(viewGroup, i);
        } else {
            LayoutInflater layoutInflater2 = LayoutInflater.from(viewGroup.getContext());
            View inflate2 = layoutInflater2.inflate(R.layout.publication_details_service_selection, viewGroup, false);
            view = inflate2;
        }
        return view;
    }

    @Override
    public final void onBindViewHolder(HubViewHolder hubViewHolder, int i) {
        HubItemView a2 = (HubItemView) getItem(i);
        // Header rows are bound by the item's class rather than by view type. For the positions
        // that produced types 14 and 15, getItem must therefore return the matching HubItemView
        // subclass.
        if (a2 instanceof HubItemView.ServiceSelectionHeader) {
            ((SubscriptionViewHolder) hubViewHolder).bindServices(this.viewModel, this.lifecycleOwner);
        } else if (a2 instanceof HubItemView.AutoDownloadHeader) {
            ((SubscriptionViewHolder) hubViewHolder).bindViewModel(this.viewModel, this.lifecycleOwner);
        } else {
            super.onBindViewHolder(hubViewHolder, i);
        }
    }

    @Override
    public final void onViewRecycled(HubViewHolder hubViewHolder) {
        // The base recycle runs first. Then view-model observers are detached for every recycled
        // holder, header or not, so observers added during binding are removed before the holder
        // is reused.
        super.onViewRecycled(hubViewHolder);
        ((SubscriptionViewHolder) hubViewHolder).detachObservers(this.viewModel, this.lifecycleOwner);
    }

    @Override
    public final HubViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every view type is wrapped in a SubscriptionViewHolder, which the casts in
        // onBindViewHolder and onViewRecycled rely on.
        return new SubscriptionViewHolder(createView(viewGroup, i));
    }
}
