/*
 * One thumbnail cell of the page slider. bind sets the page, sizes the cell from
 * PageRenderer.measurePage, and marks the cell current when the previous page falls inside its
 * range. Images come from the controller's shared imageCache when present. Otherwise startLoad
 * runs a PageBitmapLoader on the io scheduler and applies the result on the main thread through
 * applyImage. At most one load per cell is tracked in loadDisposable, and it is cancelled when the
 * cell is rebound to another page or unbound.
 */
package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.issue.IssuePage;

import com.evsanor.kioskoymas.android.hc.R;

import device.DeviceUtils;

import loaders.ArticleLoader;

import app.di2.AppContainer;

import io.reactivex.schedulers.Schedulers;

import app.thumbnail.PageRenderer;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;


import app.pageslider.adapter.PageBitmapLoader;

import io.reactivex.internal.disposables.DisposableHelper;

import io.reactivex.internal.functions.Functions;

import io.reactivex.internal.observers.ConsumerSingleObserver;

public class PageSliderPageView extends LinearLayout {
    public static int defaultImageHeight;
    /** Thumbnail height the slider's page widths are measured at. */
    public static int thumbnailHeight;
    public final View rootView;
    public final View currentIndicator;
    public final View divider;
    public View imageTint;
    public View logo;
    public final TextView pageNumberText;
    public final ImageView previewImage;
    public IssuePage page;
    /**
     * Width in pixels from computeWidth at the last bind, 0 while unbound; it is also applied as
     * the root's layout width.
     */
    public int imageWidth;
    public PageSliderController controller;
    /**
     * Result of controller.getPageRange at bind: {n} for a one-page range, or {first, last}.
     */
    public int[] pageRange;
    public boolean pendingLoad;
    /**
     * The single in-flight load; startLoad replaces it, and cancelLoad disposes it and sets it to
     * null.
     */
    public ConsumerSingleObserver loadDisposable;

    static {
        // Both heights come from slider_item_image_height through AppContainer's app context when
        // the class initialises, so the container must be ready before any page view class loads.
        PageSliderPageView.defaultImageHeight = AppContainer.getInstance().appContext.getResources().getDimensionPixelOffset(R.dimen.slider_item_image_height);
        int imageWidth = AppContainer.getInstance().appContext.getResources().getDimensionPixelOffset(R.dimen.slider_item_width);
        thumbnailHeight = defaultImageHeight;
    }

    public PageSliderPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getLayoutId is called during the base constructor, so an override runs before the
        // subclass's own fields are set and must not depend on them.
        LayoutInflater.from(context).inflate(this.getLayoutId(), this);
        this.rootView = this.findViewById(R.id.pageSliderRoot);
        this.currentIndicator = this.findViewById(R.id.viewSliderCurrent);
        this.divider = this.findViewById(R.id.viewDivider);
        this.pageNumberText = (TextView) this.findViewById(R.id.txtPageNumber);
        this.previewImage = (ImageView) this.findViewById(R.id.imagePreview);
        // imageTint and logo are used without null checks in setImage and bind, so every layout
        // must contain them; divider may be absent.
        this.imageTint = this.findViewById(R.id.imageTint);
        this.logo = this.findViewById(R.id.logo);
    }

    public static void applyImage(PageSliderPageView pageSliderPageView, PageSliderController.CachedPage cachedPage) {
        pageSliderPageView.setImage(cachedPage);
    }

    /**
     * The tint shows only for a stale entry. The logo is hidden only when the image is incomplete
     * and has a bitmap; e.g. a complete bitmap, or an entry with no bitmap, keeps the logo
     * visible.
     */
    private void setImage(PageSliderController.CachedPage cachedPage) {
        this.previewImage.setImageBitmap(cachedPage.bitmap);
        this.imageTint.setVisibility(cachedPage.stale ? View.VISIBLE : View.INVISIBLE);
        this.logo.setVisibility(!cachedPage.complete && cachedPage.bitmap != null ? View.INVISIBLE : View.VISIBLE);
    }

    public static int getImageHeight() {
        return PageSliderPageView.defaultImageHeight;
    }

    public int getLayoutId() {
        return R.layout.page_slider_page;
    }

    public int getImageWidth() {
        return this.imageWidth;
    }

    /**
     * Binding a null page hides the cell, zeroes its width and cancels its load, but keeps the
     * previous controller.
     */
    public final void bind(PageSliderController controller, IssuePage page, IssuePage pagePrev) {
        IssuePage pageLast = this.page;
        this.page = page;
        this.setVisibility(this.page == null ? View.GONE : View.VISIBLE);
        if (this.page == null) {
            this.imageWidth = 0;
            this.cancelLoad();
        } else {
            this.controller = controller;
            this.pageRange = this.controller.getPageRange(page);
            this.pageNumberText.setGravity(page != null && page.layout.isReversed() ? Gravity.RIGHT : Gravity.LEFT);
            this.imageWidth = this.computeWidth();
            this.rootView.getLayoutParams().width = this.imageWidth;
            // The page name is set only on tablets; on other devices the text keeps whatever it
            // held before.
            if (DeviceUtils.isTablet() && page != null) {
                this.pageNumberText.setText(page.name);
            }
            // The cell is current when pagePrev lies between the first and last range numbers;
            // e.g. with {7, 9}, pagePrev 8 shows the indicator and hides the divider, and with {5}
            // only pagePrev 5 does.
            boolean v2 = pagePrev != null && pagePrev.number >= this.pageRange[0] && pagePrev.number <= this.pageRange[this.pageRange.length - 1];
            this.currentIndicator.setVisibility(v2 ? View.VISIBLE : View.INVISIBLE);
            if (this.divider != null) {
                this.divider.setVisibility(v2 ? View.INVISIBLE : View.VISIBLE);
            }
            // The logo is 10dp narrower than the image, capped at 60dp; e.g. at density 2 with a
            // 100px image it is min(80, 120) = 80px.
            this.logo.getLayoutParams().width = Math.min(this.imageWidth - (int) (DeviceUtils.density * 10), (int) (60 * DeviceUtils.density));
            // The load is cancelled and the image cleared only when the page changes by equals, so
            // rebinding the same page keeps its bitmap while refreshImage runs.
            if (pageLast == null || !pageLast.equals(page)) {
                this.cancelLoad();
                this.previewImage.setImageBitmap(null);
            }
            // refreshImage(false) reuses a cached or running load instead of forcing a new one.
            this.refreshImage(false);
        }
    }

    /**
     * Width of the page's rendering at the default thumbnail height, for its issue and number;
     * subclasses may measure at another height.
     */
    public int computeWidth() {
        return PageRenderer.measurePage(page.layout.getIssue(), page.number, getImageHeight()).outWidth;
    }

    public final void cancelLoad() {
        // Repeated calls only set the field to null again.
        if (this.loadDisposable != null && !this.loadDisposable.isDisposed()) {
            ConsumerSingleObserver loadDisposableLocal1 = this.loadDisposable;
            loadDisposableLocal1.dispose();
        }
        this.loadDisposable = null;
    }

    /**
     * Height passed to PageBitmapLoader by startLoad; subclasses can override it, unlike the
     * static getImageHeight that computeWidth uses.
     */
    public int getPageImageHeight() {
        return this.getImageHeight();
    }

    public final void refreshImage(boolean byUI) {
        if (this.page == null) {
            return;
        }

        this.pendingLoad = true;
        // A UI request always goes through startLoad, which still reuses a cached bitmap that is
        // not recycled.
        if (byUI) {
            this.startLoad();
        } else if (this.loadDisposable == null || this.loadDisposable.isDisposed()) {
            PageSliderController controller = this.controller;
            IssuePage page = this.page;
            PageSliderController.CachedPage cachedPage1;
            synchronized (controller.imageCache) {
                PageSliderController.CachedPage cached = controller.imageCache.get(page);
                // A stale placeholder is dropped once the page becomes available
                if (cached != null && !cached.complete && cached.stale) {
                    ArticleLoader restrictions = controller.articleLoader;
                    if (restrictions != null && restrictions.isRestricted(page.number)) {
                        controller.imageCache.remove(page);
                    }
                }
                cachedPage1 = controller.imageCache.get(page);
            }
            // A cache hit is applied at once on the calling thread; only a miss starts a load.
            if (cachedPage1 != null) {
                this.setImage(cachedPage1);
            } else {
                this.startLoad();
            }
        }
    }

    public final void startLoad() {
        this.cancelLoad();
        PageSliderController controller = this.controller;
        IssuePage page = this.page;
        int pageImageHeight = this.getPageImageHeight();
        Single imageFlow = null;
        // The cache lock keeps the entry's lookup and its stale update together against other
        // cells and loaders.
        synchronized (controller.imageCache) {
            PageSliderController.CachedPage cachedPage = controller.imageCache.get(page);
            if (cachedPage != null) {
                Bitmap bitmap = cachedPage.bitmap;
                // An entry with no bitmap, or with a recycled one, is ignored, so a new load
                // replaces it.
                if (bitmap != null && !bitmap.isRecycled()) {
                    if (cachedPage.stale && !cachedPage.complete) {
                        ArticleLoader restrictions = controller.articleLoader;
                        if (restrictions != null && restrictions.isRestricted(page.number)) {
                            // refreshImage removes such an entry, but here the entry is kept and
                            // only its stale flag is cleared, so the tint goes away when the image
                            // is applied.
                            cachedPage.stale = false;
                        }
                    }
                    imageFlow = Single.just(cachedPage);
                }
            }
        }
        if (imageFlow == null) {
            PageBitmapLoader loader = new PageBitmapLoader(controller, page, pageImageHeight);
            // On a cache miss the bitmap is loaded on the io scheduler at getPageImageHeight.
            imageFlow = Single.create(loader).subscribeOn(Schedulers.io());
        }
        // Cached and fresh images both arrive on the main thread, so even a cache hit from
        // startLoad is applied asynchronously.
        Single observedFlow = imageFlow.observeOn(AndroidSchedulers.mainThread());
        ConsumerSingleObserver subscriptionLoader = new ConsumerSingleObserver(
                cached -> applyImage(this, (PageSliderController.CachedPage) cached),
                Functions.ON_ERROR_MISSING);
        observedFlow.subscribe(subscriptionLoader);
        // Stored so the next startLoad, a page change or an unbind can cancel it through
        // cancelLoad.
        this.loadDisposable = subscriptionLoader;
    }
}
