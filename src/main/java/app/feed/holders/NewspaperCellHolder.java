/*
 * Feed cell that shows a featured publication's cover as a large background, with a horizontal
 * strip of related publications and a favourite button. bind subscribes to the document repository
 * for the publication and starts loadImage. loadImage waits for the thumbnail base URL from
 * ContentUrls and hands it to ThumbnailLoadConsumer, whose Glide targets fill imageBounds and call
 * updateLayout. updateLayout derives the strip item size and the background height from layoutSpec
 * and imageBounds, so layoutSpec must be set before either runs. unbind disposes subscriptions,
 * clears Glide targets and resets imageBounds so the next bind measures again.
 */
package app.feed.holders;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.articledetails.ViewMode;
import app.clicks.ClickHandler;
import app.content.ContentUrls;
import device.DeviceUtils;
import app.di2.AppContainer;
import app.feed.model.NewspaperItem;
import app.feed2.ArticleListener;
import loaders.ArticleLoader;
import app.seltanix.scroll.PageSizeChooser;
import app.newspapers.NewspaperListListener;
import app.thumbnail.IssueThumbnailParams;
import app.ui2.ResultConsumer;
import app.ui3.ErrorConsumer;
import catalog.Publication;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.views.NewspaperListView;
import com.evsanor.pressreader.android.reading.seltanix.views.animatedimage.AnimatedImageSwitcher;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import thumbnail.GlideConfig;

import java.util.ArrayList;

public final class NewspaperCellHolder extends BaseCellHolder<NewspaperItem> {
    public AnimatedImageSwitcher background;
    /**
     * Target of the small sizing request made by ThumbnailLoadConsumer; kept so it can be cleared
     * before a new load or on unbind.
     */
    public DrawableSizeTarget imageTarget;
    public CompositeDisposable disposables;
    public View favoriteButton;
    public final ImageView favoriteIcon;
    public final ProgressBar favoriteProgress;
    public final TextView favoriteText;
    /**
     * Target that receives the displayed cover; cleared and replaced on every loadImage.
     */
    public AnimatedDrawableTarget drawableTarget;
    public final View tintView;
    public final NewspaperListView listView;
    /**
     * Publication currently shown; selectPublication replaces it.
     */
    public Publication item;
    public ArrayList<Publication> items;
    /**
     * Favorite state shown on the button. It is copied from the publication on bind and on
     * selection, and DeferredAction kind 0 writes it back to the publication.
     */
    public boolean favorite;
    public final int smallHeight;
    public final int largeHeight;
    /**
     * Cover size in pixels, with left and top left at 0; a width or height of 0 means the size is
     * not known yet.
     */
    public final Rect imageBounds = new Rect();
    public ArticleListener listener;
    public PageSizeChooser layoutSpec;
    public Service service;
    public final String className = NewspaperCellHolder.class.getSimpleName();

    public NewspaperCellHolder(View view) {
        super(view);
        float density = DeviceUtils.density;
        // Fixed heights of 62 and 108 dp converted to pixels; at density 2.0 they are 124 and 216.
        this.smallHeight = (int) (62 * density);
        this.largeHeight = (int) (108 * density);
        this.disposables = new CompositeDisposable();
        this.background = (AnimatedImageSwitcher) view.findViewById(R.id.background);
        this.listView = (NewspaperListView) view.findViewById(R.id.newspaperListView);
        this.favoriteIcon = (ImageView) view.findViewById(R.id.favoriteIcon);
        this.favoriteText = (TextView) view.findViewById(R.id.favoriteText);
        this.favoriteProgress = (ProgressBar) view.findViewById(R.id.favoriteProgress);
        this.tintView = view.findViewById(R.id.tintView);
        (this.favoriteButton = view.findViewById(R.id.favorite)).setOnClickListener(new ClickHandler(this, 6));
        this.listView.setListener(new NewspaperListListener(this));
    }

    @Override
    public final void bind(Service service, NewspaperItem newspaperItem, ArticleListener articleListener, ArticleLoader articleLoader, PageSizeChooser pageSizeChooser, ViewMode viewMode) {
        this.service = service;
        this.item = newspaperItem.publication;
        this.items = newspaperItem.items;
        CompositeDisposable disposables = this.disposables;
        // Every bind adds subscriptions to the same CompositeDisposable. unbind clears them, so a
        // recycled cell does not receive results for its previous publication.
        Single document = AppContainer.getInstance().getDocumentRepository().getDocument(newspaperItem.publication.cid).observeOn(AndroidSchedulers.mainThread());
        ResultConsumer resultConsumer = new ResultConsumer(this, 10);
        ErrorConsumer errorConsumer = new ErrorConsumer(this, 11);
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(resultConsumer, errorConsumer);
        document.subscribe(observer);
        disposables.add(observer);
        this.layoutSpec = pageSizeChooser;
        this.listener = articleListener;
        // favorite must be set before updateFavoriteState, which reads it. updateLayout and
        // loadImage need the layoutSpec assigned above.
        this.favorite = this.item.favorite;
        updateFavoriteState();
        updateLayout();
        // false: the first cover appears without the switcher animation.
        loadImage(this.item, false);
    }

    @Override
    public final void unbind() {
        Context context = this.itemView.getContext();
        // Clearing disposes all pending repository and thumbnail subscriptions.
        this.disposables.clear();
        GlideConfig.clearView(context, this.background.getBackgroundImage());
        GlideConfig.clearView(context, this.background.getForegroundImage());
        GlideConfig.clearTarget(context, this.drawableTarget);
        this.drawableTarget = null;
        GlideConfig.clearTarget(context, this.imageTarget);
        this.imageTarget = null;
        this.listView.setAdapter(null);
        // Zeroing right and bottom makes imageBounds empty, so the next image load measures the
        // cover size again.
        Rect rect = this.imageBounds;
        rect.right = 0;
        rect.bottom = 0;
    }

    @Override
    public final void onParallax(int offset) {
        // The strip moves at half the scroll offset and, as in the base class, only towards
        // smaller values. Offsets 200 then 100 give translations 100 then 50.
        int halfOffset = offset / 2;
        int lastOffset = this.lastOffset;
        if (lastOffset == -1 || lastOffset > halfOffset) {
            this.lastOffset = halfOffset;
            this.listView.setTranslationX(halfOffset);
        }
    }

    public final void loadImage(Publication publication, boolean animated) {
        Context context = this.itemView.getContext();
        // Any earlier display request is cancelled first, so a late result for a previous
        // publication cannot replace this one.
        GlideConfig.clearTarget(context, this.drawableTarget);
        this.drawableTarget = null;
        IssueThumbnailParams issueThumbnailParams = new IssueThumbnailParams(publication);
        // Requests a cover at half the maximum page width, for example 540 px for a maxWidth of
        // 1080.
        issueThumbnailParams.pixelWidth = (int) (this.layoutSpec.maxWidth / 2.0d);
        Service service = this.service;
        // Without a service, which bind sets, no image is requested.
        if (service != null) {
            CompositeDisposable disposables = this.disposables;
            Single thumbnailUrls = ContentUrls.getThumbnailUrls(service).observeOn(AndroidSchedulers.mainThread());
            ThumbnailLoadConsumer thumbnailLoadConsumer = new ThumbnailLoadConsumer(this, context, issueThumbnailParams, animated);
            // With ON_ERROR_MISSING, a failed URL lookup is reported through RxJavaPlugins.onError
            // as OnErrorNotImplementedException.
            Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(thumbnailLoadConsumer, onError);
            thumbnailUrls.subscribe(observer);
            disposables.add(observer);
        }
    }

    public final void updateLayout() {
        int maxWidth = this.layoutSpec.maxWidth;
        Rect padding = new Rect();
        this.itemView.getContext().getResources().getDrawable(R.drawable.shadow2).getPadding(padding);
        // Strip items take the width minus 20 dp on each side, divided by 1.25. At maxWidth 1080
        // and density 2.0: (1080 - 80) / 1.25 = 800 px.
        int itemWidth = (int) ((maxWidth - ((int) (20 * DeviceUtils.density)) * 2) / 1.25f);
        // Until the cover size is known, the item height is what remains of a square cell after
        // the two fixed heights. At 1080 px and density 2.0 that is 1080 - 216 - 124 = 740.
        int itemHeight = maxWidth - this.largeHeight - this.smallHeight;
        if (this.imageBounds.width() > 0 && this.imageBounds.height() > 0) {
            // Once the size is known, the item keeps the cover's aspect ratio. A 600 x 800 cover
            // with 800 px wide items gives 800 * 800 / 600 = 1066 px.
            itemHeight = (int) (itemWidth * 1.0f * this.imageBounds.height() / this.imageBounds.width());
        }
        int contentHeight = this.largeHeight + this.smallHeight + itemHeight;
        // The shadow drawable's top and bottom padding are added so the background leaves room for
        // the shadow.
        int backgroundHeight = padding.top + padding.bottom + contentHeight;
        this.background.setLayoutParams(new RelativeLayout.LayoutParams(maxWidth, backgroundHeight));
        this.tintView.getLayoutParams().width = maxWidth;
        this.tintView.getLayoutParams().height = backgroundHeight;
        this.tintView.requestLayout();
        // The strip is filled only when the cover size is known. Otherwise it is hidden with
        // INVISIBLE, so it keeps its space in the layout.
        if (this.imageBounds.width() > 0 && this.imageBounds.height() > 0) {
            this.listView.setVisibility(View.VISIBLE);
            NewspaperListView newspaperListView = this.listView;
            ArrayList<Publication> items = this.items;
            ArticleListener articleListener = this.listener;
            PageSizeChooser pageSizeChooser = this.layoutSpec;
            newspaperListView.itemWidth = itemWidth;
            newspaperListView.itemHeight = itemHeight;
            newspaperListView.thumbnailSource = articleListener;
            newspaperListView.layoutMetrics = pageSizeChooser;
            // An existing adapter is reused and given the new list. One is created only the first
            // time, or after unbind has set the adapter to null.
            NewspaperListView.ThumbnailAdapter thumbnailAdapter = (NewspaperListView.ThumbnailAdapter) newspaperListView.getAdapter();
            if (thumbnailAdapter == null) {
                thumbnailAdapter = newspaperListView.new ThumbnailAdapter();
                newspaperListView.setAdapter(thumbnailAdapter);
            }
            thumbnailAdapter.items = items;
            thumbnailAdapter.notifyDataSetChanged();
            return;
        }
        this.listView.setVisibility(View.INVISIBLE);
    }

    /** The strip's publication at a page becomes the cell's publication (as the strip listener does). */
    public final void selectPublication(Publication publication, boolean animated) {
        // Null, or the same instance, is ignored, so re-selecting the current page does not
        // reload.
        if (publication == null || publication == item) {
            return;
        }
        item = publication;
        this.favorite = publication.favorite;
        loadImage(publication, animated);
        updateFavoriteState();
    }

    public final void updateFavoriteState() {
        // Resets the button to an idle state by hiding the progress indicator and re-enabling it,
        // then picks the icon and label from favorite.
        this.favoriteProgress.setVisibility(View.INVISIBLE);
        this.favoriteButton.setEnabled(true);
        this.favoriteIcon.setImageResource(this.favorite ? R.drawable.ic_favorite_white : R.drawable.ic_favorite_empty_white);
        this.favoriteText.setText(this.favorite ? R.string.my_publication : R.string.add_my_publications);
    }
}
