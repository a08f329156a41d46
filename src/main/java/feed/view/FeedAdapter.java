/*
 * Base adapter that turns view-type codes into feed cell holders. It builds the placeholder, ad,
 * header, publications and downloaded cells itself and passes other codes to
 * HomefeedViewHolderFactory. The constructor takes an ad view builder from the app's Dagger
 * component when one exists, and ad cells throw without it. Subclasses override createViewHolder
 * to claim their own codes first and fall back here for the rest.
 */
package feed.view;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import advertising.AdvertisementFramework;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.home.view.PublicationsHomeView;
import com.evsanor.pressreader.android.oem.publications.view.DownloadedView;
import com.evsanor.pressreader.android.view.AdWrapper;

import device.DeviceUtils;

import app.feed.holders.BaseCellHolder;
import app.feed.holders.HomefeedViewHolderFactory;
import app.feed.holders.ModelViewHolder;
import app.feed.holders.SectionHeaderHolder;

import app.home.adapter.PublicationsHomeViewHolder;

import kotlin.jvm.internal.Intrinsics;

import app.setup.AppGraph;
import app.setup.AppBootstrap;
import app.di4.DaggerAppComponent;

public abstract class FeedAdapter extends HomefeedViewHolderFactory {
    /**
     * May stay null, in which case selections from the publications cell are dropped.
     */
    public ViewSelectionListener listener;
    /**
     * Null when no component existed at construction; view type 26 then throws.
     */
    public AdvertisementFramework adBuilder;

    public FeedAdapter() {
        // getComponent can return null, and the adapter is still built, only without an ad
        // builder.
        AppGraph accessor = AppBootstrap.accessor.getComponent();
        if (accessor != null) {
            adBuilder = ((DaggerAppComponent) accessor).createSupportService();
        }
    }

    @Override
    public BaseCellHolder<?> createViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        BaseCellHolder<?> holder;
        // Codes: -2 is a tall base holder, 1 a section header, 18 an RSS header, 26 an ad, 15 a
        // model header, 16 publications, 1002 downloaded, 1003 no bookmarks and 1004 an empty
        // feed; any other code goes to the base factory.
        if (viewType != -2) {
            if (viewType != 1) {
                if (viewType != 18) {
                    if (viewType != 26) {
                        if (viewType != 15) {
                            if (viewType != 16) {
                                switch (viewType) {
                                    case 1002:
                                        {
                                            Context context = parent.getContext();
                                            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                                            DownloadedView view = new DownloadedView(context);
                                            holder = new DownloadedHolder(view);
                                            break;
                                        }
                                    case 1003:
                                        {
                                            NoBookmarksHolder.NoBookmarksHolderCompanion companion = NoBookmarksHolder.COMPANION;
                                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.no_bookmarks, parent, false);
                                            // Both placeholder cells, 1003 and 1004, are tagged
                                            // TRUE under home_feed_show_placeholder and share one
                                            // height rule.
                                            view.setTag(R.string.home_feed_show_placeholder, Boolean.TRUE);
                                            // Height is half of what remains after the side
                                            // padding and two toolbar heights. Measured 1800,
                                            // padding 40 and toolbar 112 give (1760 - 224) / 2 =
                                            // 768, with the float result truncated to int.
                                            int parentHeight = parent.getMeasuredHeight() - view.getResources()
                                                    .getDimensionPixelOffset(R.dimen.main_side_padding);
                                            // Not null, because inflating with a parent and
                                            // attachToRoot false gives the view layout params
                                            // generated by that parent.
                                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                                            float divisor = 2;
                                            layoutParams.height = (int) ((parentHeight
                                                    - view.getResources().getDimension(R.dimen.toolbar_height) * divisor) / divisor);
                                            view.setLayoutParams(layoutParams);
                                            holder = new NoBookmarksHolder(view);
                                            break;
                                        }
                                    case 1004:
                                        {
                                            EmptyFeedHolder.EmptyFeedHolderCompanion companion = EmptyFeedHolder.COMPANION;
                                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_feed, parent, false);
                                            view.setTag(R.string.home_feed_show_placeholder, Boolean.TRUE);
                                            int parentHeight = parent.getMeasuredHeight() - view.getResources()
                                                    .getDimensionPixelOffset(R.dimen.main_side_padding);
                                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                                            float divisor = 2;
                                            layoutParams.height = (int) ((parentHeight
                                                    - view.getResources().getDimension(R.dimen.toolbar_height) * divisor) / divisor);
                                            view.setLayoutParams(layoutParams);
                                            holder = new EmptyFeedHolder(view);
                                            break;
                                        }
                                    default:
                                        holder = super.createViewHolder(parent, viewType);
                                        break;
                                }
                            } else {
                                Context context = parent.getContext();
                                Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                                PublicationsHomeView view = new PublicationsHomeView(context, null);
                                view.setListener(new PublicationsHomeView.Listener() {
                                    @Override
                                    public final void onViewSelected(View view) {
                                        Intrinsics.checkNotNullParameter(view, "view");
                                        // Read when the event fires rather than when the cell is
                                        // made, so a listener assigned later still receives it.
                                        ViewSelectionListener listener = FeedAdapter.this.listener;
                                        if (listener != null) {
                                            listener.onViewSelected(view);
                                        }
                                    }

                                    @Override
                                    public final void onViewDeselected(View view) {
                                        // Deselection is accepted but not forwarded.
                                        Intrinsics.checkNotNullParameter(view, "view");
                                    }
                                });
                                holder = new PublicationsHomeViewHolder(view);
                            }
                        } else {
                            ModelViewHolder.Companion companion = ModelViewHolder.companion;
                            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.section_header, parent, false);
                            Intrinsics.checkNotNullExpressionValue(view, "view");
                            holder = new ModelViewHolder(view);
                        }
                    } else {
                        AdHolder.AdHolderCompanion companion = AdHolder.COMPANION;
                        AdvertisementFramework builder = adBuilder;
                        if (builder == null) {
                            // throwUninitializedPropertyAccessException always throws, so the
                            // throw after it is never reached and only ends the branch.
                            Intrinsics.throwUninitializedPropertyAccessException("advertisementViewBuilder");
                            throw null;
                        }
                        Context context = parent.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                        AdWrapper wrapper = new AdWrapper(context);
                        holder = new AdHolder(wrapper, builder);
                    }
                } else {
                    RssSectionHeaderHolder.RssSectionHeaderHolderCompanion companion = RssSectionHeaderHolder.COMPANION;
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rss_section_header, parent, false);
                    Intrinsics.checkNotNullExpressionValue(view, "view");
                    holder = new RssSectionHeaderHolder(view);
                }
            } else {
                holder = SectionHeaderHolder.creator.create(parent);
            }
        } else {
            holder = super.createViewHolder(parent, viewType);
            Point point = DeviceUtils.getScreenSize(parent.getContext());
            // The base holder's row is made 60% of the screen height: a 2000px-tall screen gives a
            // 1200px row.
            holder.itemView.getLayoutParams().height = (int) (point.y * 0.6);
        }
        return holder;
    }

    /**
     * Receives the view that the publications cell reports through onViewSelected.
     */
    public interface ViewSelectionListener {
        void onViewSelected(View view);
    }
}
