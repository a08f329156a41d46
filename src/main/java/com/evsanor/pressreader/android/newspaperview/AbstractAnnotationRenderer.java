/*
 * Base renderer for the interactive layer of one newspaper page. It turns the page's links,
 * article references, text regions and media into highlight shapes, builds numbered article
 * bubbles, and draws either set on a canvas scaled by the current zoom. setPage attaches a page
 * and wipes all cached state; buildHitRegions and loadBubbles then fill annotations and bubbles,
 * and drawItems paints whatever collection a subclass passes in. Subclasses supply the host
 * activity, the service check, overlay drawing and the render listener. It also flattens page
 * bitmaps, draws a corner icon and starts a short main-thread poll.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.callbacks3.BaseActivity;
import app.ui.CommentBubble;
import device.DeviceUtils;
import app.di2.AppContainer;
import app.issue.Article;
import app.issue.IssuePage;
import app.issue.LayoutRect;
import app.issue.Link;
import app.issue.MediaItem;
import app.issue.TextBlock;
import loaders.ArticleLoader;
import app.core.NetworkUtils;
import app.thumbnail.PageRenderer;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;

public abstract class AbstractAnnotationRenderer {
    /**
     * Sizes are fixed once from screen density when the class loads. At density 2 this gives
     * iconSize 48 px, bubbleSize 100 px (100.8 truncated) and iconMargin 4 px.
     */
    public final static int iconSize = (int) (DeviceUtils.density * 24);
    public final static int bubbleSize = (int) (iconSize * 2.1);
    public final static int iconMargin = (int) (DeviceUtils.density * 2);
    public final ArrayList items = new ArrayList();
    /**
     * Null until buildHitRegions runs. A non-null list, even an empty one, stops that method from
     * rebuilding, so clear() resets it to null.
     */
    public ArrayList annotations;
    /**
     * Replaced with a new queue on each loadBubbles call and set to null by clear().
     */
    public ConcurrentLinkedQueue<NumberedBubbleItem> bubbles;
    public IssuePage page;
    public volatile float scale = 1;
    /**
     * Recycled and nulled by clear(). setPage treats a non-null value for the same page as already
     * loaded and skips the reset.
     */
    public volatile Bitmap cachedBitmap;

    /**
     * Five static 0..60 value animators shared by every renderer instance; drawItems reads their
     * current value divided by 60 as draw progress.
     */
    public final static ValueAnimator[] animators = new ValueAnimator[]{ValueAnimator.ofInt(0, 60),
            ValueAnimator.ofInt(0, 60), ValueAnimator.ofInt(0, 60), ValueAnimator.ofInt(0, 60),
            ValueAnimator.ofInt(0, 60)};
    public final boolean iconEnabled;
    public Bitmap iconBitmap;
    public Bitmap mirroredIconBitmap;
    public RectF iconBounds = new RectF();
    public Drawable moreIcon;
    /**
     * Set by setPage from the issue's Service.isOffline() and read by isPending.
     */
    public boolean serviceEnabled;
    /**
     * The item drawn in its selected state; drawItems compares each item to it with equals, and
     * clear() resets it.
     */
    public HighlightItem selectedItem;
    public PageLoadTask pendingTask;

    public AbstractAnnotationRenderer() {
        Context mainContext = AppContainer.getInstance().appContext;
        Resources res = mainContext.getResources();
        iconEnabled = AppContainer.getInstance().getAppConfiguration().annotations.iconEnabled;
        int grayColor = res.getColor(R.color.grey_light_7);
        moreIcon = res.getDrawable(R.drawable.ic_more_vert_24dp);
        Paint iconPaint = new Paint();
        iconPaint.setAntiAlias(true);
        iconPaint.setColor(grayColor);
        iconPaint.setAlpha(60);

        // The background is a right triangle filling the top-left half of a bubbleSize square,
        // painted light grey at alpha 60 of 255.
        iconBitmap = Bitmap.createBitmap(bubbleSize, bubbleSize, Bitmap.Config.ARGB_8888);
        Path iconPath = new Path();
        iconPath.moveTo(0, 0);
        iconPath.lineTo(0, bubbleSize);
        iconPath.lineTo(bubbleSize, 0);
        Canvas c = new Canvas(iconBitmap);
        c.drawPath(iconPath, iconPaint);

        // Rotating by 90 degrees moves the triangle's corner from top-left to top-right, giving
        // the copy drawIcon uses for mirrored placement.
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        mirroredIconBitmap = Bitmap.createBitmap(iconBitmap, 0, 0, iconBitmap.getWidth(), iconBitmap.getHeight(), matrix, true);
    }

    /**
     * Decides per item whether it is shown. With the server config enabled or the host connected,
     * everything draws. Otherwise comment bubbles and type 0 shapes (built from article text
     * regions) are hidden, and all other items draw. A null anywhere in the lookup, such as a
     * missing server config or network state, is logged and hides the item.
     */
    public static boolean shouldDraw(BaseActivity context, HighlightItem item) {
        try {
            boolean serviceEnabled;
            serviceEnabled = AppContainer.getInstance().getServerConfig().enabled ||
                    context.getNetworkState().isConnected();

            if (serviceEnabled) {

                return true;
            } else {

                if (item instanceof CommentBubble) {
                    return false;
                } else if (item instanceof HighlightShape) {
                    final boolean articleRegion = ((HighlightShape) item).type == 0;
                    return !articleRegion;
                } else {
                    return true;
                }
            }
        } catch (NullPointerException e) {
            timber.log.Timber.e(e);
            return false;
        }
    }

    public abstract void setRenderListener(BaseRenderView.RenderListener listener);

    public abstract BaseActivity getHost();

    /**
     * Always replaces bubbles with a fresh queue first, so it is non-null afterwards even when
     * nothing is added. A missing page, an offline issue or the numberedBubbles feature being off
     * leaves it empty. An article gets a bubble only when its count is positive and its text has a
     * non-null first child.
     */
    public final void loadBubbles() {
        bubbles = new ConcurrentLinkedQueue<>();
        if (page == null || (page.layout != null && page.layout.getIssue() != null && page.layout.getIssue().offline)) {
            return;
        }

        boolean bubblesEnabled = AppContainer.getInstance().getAppConfiguration().features.numberedBubbles;

        if (!bubblesEnabled) {
            return;
        }
        if (page.sections != null && page.sections.size() > 0) {
            for (Article article : page.sections) {
                TextBlock text = article.getText(false);
                if (article.count > 0 && text != null && text.children != null && !text.children.isEmpty() && text.children.get(0) != null) {
                    bubbles.add(new NumberedBubbleItem(article));
                }
            }
        }
    }

    /**
     * Filling regions array for the
     * annotations, articles, and page elements.
     */
    public final void buildHitRegions() {

        // Runs only once per attached page: once annotations is non-null the method does nothing
        // until clear() resets it. With no page, annotations stays null.
        if (annotations == null && page != null) {

            final boolean restricted = AppContainer.getInstance().getAppConfiguration().general.restricted;

            annotations = new ArrayList<>();

            if ((page.sections != null && page.sections.size() > 0)
                    || (page.elements != null && page.elements.size() > 0)
                    || (page.regions != null && page.regions.size() > 0)) {

                // page elements
                if (page.elements != null && page.elements.size() > 0) {
                    for (Link link : page.elements) {
                        // In restricted configurations, phone, email and URL links get no hit
                        // region at all.
                        if (restricted && (link.type.equalsIgnoreCase("Phone")
                                || link.type.equalsIgnoreCase("Email")
                                || link.type.equalsIgnoreCase("Url"))) {
                            continue;
                        }
                        // phone links only on devices with telephony
                        if (link.type.equalsIgnoreCase("Phone")) {
                            Context context = AppContainer.getInstance().appContext;
                            boolean hasTelephony;
                            // Any failure while querying the package manager counts as no
                            // telephony, so the phone link is skipped.
                            try {
                                hasTelephony = context.getPackageManager().hasSystemFeature("android.hardware.telephony");
                            } catch (Exception e) {
                                timber.log.Timber.e(e);
                                hasTelephony = false;
                            }
                            if (!hasTelephony) {
                                continue;
                            }
                        }
                        // A rect whose bottom matches the current rect's bottom is merged into one
                        // wider shape. A rect on another line closes the current shape and starts
                        // a new one. Example: current spans x 10..50 with bottom 40; a next rect
                        // at left 60, width 30, top 20, height 20 also ends at 40, so current
                        // widens to 10..90.
                        if (link.rects != null && link.rects.size() > 0) {
                            Rect current = null;
                            for (LayoutRect rect : link.rects) {
                                if (current == null) {
                                    current = rect.toRect();
                                } else if (current.bottom == rect.top + rect.height) {
                                    current.right = Math.max(current.right, rect.left + rect.width);
                                    current.left = Math.min(current.left, rect.left);
                                } else {
                                    annotations.add(new HighlightShape(new RectF(current), 1, link));
                                    current = rect.toRect();
                                }
                            }
                            // Emits the last open shape, which the loop itself never closes.
                            if (current != null) {
                                annotations.add(new HighlightShape(new RectF(current), 1, link));
                            }
                        }
                    }
                }
                // articles and regions
                if (page.sections != null) {
                    for (Article article : page.sections) {
                        // Article references (page ref, parent, next) become type 1 shapes over
                        // their own bounds at scale 1.
                        if (article.pageRef != null && article.pageRef.bounds != null) {
                            annotations.add(new HighlightShape(article.pageRef.bounds.toRectF(1), 1, article.pageRef));
                        }

                        if (article.parent != null && article.parent.bounds != null) {
                            annotations.add(new HighlightShape(article.parent.bounds.toRectF(1), 1, article.parent));
                        }

                        if (article.next != null && article.next.bounds != null) {
                            annotations.add(new HighlightShape(article.next.bounds.toRectF(1), 1, article.next));
                        }

                        // Each text-region rect becomes its own type 0 shape carrying the article.
                        // These are the shapes shouldDraw hides when offline and drawItems
                        // animates.
                        TextBlock text = article.getText(false);
                        if (text != null && text.children != null && text.children.size() > 0) {
                            for (LayoutRect regionRect : (ArrayList<LayoutRect>) text.children) {
                                annotations.add(new HighlightShape(new RectF(regionRect.toRect()), 0, article));
                            }
                        }
                    }
                }
                // Media regions (type 3) are added only if the network is up when the list is
                // built. Because the list is then cached, they stay absent until clear() forces a
                // rebuild.
                if (NetworkUtils.isConnected()) {
                    if (page.regions != null) {
                        for (MediaItem item : page.regions) {
                            annotations.add(new HighlightShape(new RectF(item.layoutRect.toRect()), 3, item));
                        }
                    }
                }
            }
        }
    }

    /**
     * Paints items in page coordinates. The page origin lands at page.bounds scaled by toScale
     * plus the deltas, and the canvas rectangle is shifted by the opposite amount so it can be
     * compared with item bounds scaled by toScale. Example: bounds.left 100, toScale 2 and
     * deltaWidth 10 give pageLeft 210, so a 1080 px canvas covers -210..870. Non-null areas
     * returned by draw are collected into removeRects, which is emptied first.
     */
    public final void drawItems(Collection<? extends HighlightItem> items, Canvas canvas,
                             float deltaWidth, float deltaHeight,
                             final float toScale, float fromScale, List<RectF> removeRects) {
        if (removeRects != null) removeRects.clear();

        if (items != null && !items.isEmpty() && page != null) {

            float pageLeft = page.bounds.left * toScale + deltaWidth;
            float pageTop = page.bounds.top * toScale + deltaHeight;

            RectF deviceArea = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
            deviceArea.offset(-pageLeft, -pageTop);
            int index = 0;

            for (HighlightItem item : items) {
                if (shouldDraw(getHost(), item)) {

                    if (item.intersects(deviceArea, toScale)) {
                        int animatorIndex = 0;
                        // Only shapes of types other than 1 and 3 advance the counter, and each
                        // block of five such shapes shares one animator. Shapes 0-4 use animator
                        // 0, shapes 5-9 use animator 1, and shape 25 wraps back to animator 0. All
                        // other items use animator 0.
                        if (item instanceof HighlightShape && (((HighlightShape) item).type != 1 && ((HighlightShape) item).type != 3)) {
                            animatorIndex = (index++ / animators.length) % animators.length;
                        }
                        // Maps the animator's 0..60 value to a progress of 0..1; for example, 30
                        // gives 0.5.
                        float progress = (float) (Integer) animators[animatorIndex].getAnimatedValue() * 1f / 60;
                        RectF changeArea = item.draw(canvas, pageLeft, pageTop, toScale, fromScale, item.equals(selectedItem), progress);
                        if (removeRects != null && changeArea != null) {
                            removeRects.add(changeArea);
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the more-options icon inset by iconMargin in the top-left corner, or in the top-right
     * when mirrored (left 0, width 1000, iconSize 48 gives iconLeft 948). It then draws the
     * matching corner triangle over the icon and stores the triangle's rectangle in iconBounds.
     * When icons are disabled nothing is drawn and iconBounds keeps its previous value.
     */
    public final void drawIcon(final Canvas canvas, final float left, final float top, final int width, final int height, final boolean mirrored) {
        if (!iconEnabled) {
            return;
        }
        int iconLeft = mirrored ? (int) left + width - iconSize - iconMargin : (int) left + iconMargin;
        moreIcon.setBounds(iconLeft, (int) top + iconMargin, iconLeft + iconSize, (int) top + iconMargin + iconSize);
        moreIcon.draw(canvas);

        Bitmap bitmap = mirrored ? mirroredIconBitmap : iconBitmap;
        if (bitmap == null) return;

        final float bitmapLeft = mirrored ? (left + width - bitmap.getWidth()) : left;
        canvas.drawBitmap(bitmap, bitmapLeft, top, null);
        int drawLeft = (int) (mirrored ? (left + width - bitmap.getWidth()) : left);
        iconBounds.set(drawLeft, top, drawLeft + bitmap.getWidth(), top + bitmap.getHeight());
    }

    /**
     * Returns 0 with no page; otherwise returns the page bounds' width at the given zoom,
     * truncated.
     */
    public final int getPageWidth(float zoom) {
        return page == null ? 0 : (int) (page.bounds.toRectF(zoom).width());
    }

    /**
     * Both page and its layout issue must be non-null. An OutOfMemoryError is logged, and whatever
     * bitmaps[0] holds at that point is returned, or bitmaps[1] when bitmaps[0] is null.
     */
    public final Bitmap loadPageBitmap(int pageNumber) {
        Bitmap[] bitmaps = PageRenderer.loadPageBitmaps(page.layout.getIssue(), pageNumber);
        // A null or empty result from PageRenderer yields no bitmap.
        if (bitmaps == null || bitmaps.length == 0) {
            return null;
        }
        // bitmaps[0] is flattened to opaque RGB_565 by copying it onto a new bitmap and recycling
        // the original. If bitmaps[1] is also present, it is drawn on top of bitmaps[0], scaled
        // uniformly to match its width (widths 1000 and 500 give a factor of 2), then recycled. If
        // bitmaps[1] is present alone, it gets the same RGB_565 conversion instead.
        try {
            if (bitmaps[0] != null && bitmaps[0].getConfig() != Bitmap.Config.RGB_565) {
                Bitmap result = Bitmap.createBitmap(bitmaps[0].getWidth(), bitmaps[0].getHeight(), Bitmap.Config.RGB_565);
                Canvas final_canvas = new Canvas(result);
                Paint bmPaint = new Paint();
                bmPaint.setColor(0xff000000);
                final_canvas.drawBitmap(bitmaps[0], 0, 0, bmPaint);
                bitmaps[0].recycle();
                bitmaps[0] = result;
            }
            if (bitmaps[0] != null && bitmaps[1] != null) {
                // DO MERGE
                Canvas final_canvas = new Canvas(bitmaps[0] != null ? bitmaps[0] : bitmaps[1]);
                Matrix bmMatrix = new Matrix();
                if (bitmaps[0].getWidth() != bitmaps[1].getWidth()) {
                    float sc = (float) bitmaps[0].getWidth() / (float) bitmaps[1].getWidth();
                    bmMatrix.postScale(sc, sc);
                }
                Paint bmPaint = new Paint();
                final_canvas.drawBitmap(bitmaps[1], bmMatrix, bmPaint);
                bitmaps[1].recycle();
                bitmaps[1] = null;
            } else if (bitmaps[1] != null && bitmaps[1].getConfig() != Bitmap.Config.RGB_565) {
                Bitmap result = Bitmap.createBitmap(bitmaps[1].getWidth(), bitmaps[1].getHeight(), Bitmap.Config.RGB_565);
                Canvas final_canvas = new Canvas(result);
                Paint bmPaint = new Paint();
                bmPaint.setColor(0xff000000);
                final_canvas.drawBitmap(bitmaps[1], 0, 0, bmPaint);
                bitmaps[1].recycle();
                bitmaps[1] = result;
            }
        } catch (OutOfMemoryError e) {
            timber.log.Timber.e(e);
        }
        return bitmaps[0] != null ? bitmaps[0] : bitmaps[1];
    }

    /**
     * True only when a loader exists and reports this page's number as loaded; a page must be
     * attached.
     */
    public final boolean isEligible(ArticleLoader loader) {
        return loader != null && loader.isLoadedFor(page.number);
    }

    public abstract boolean hasService();

    /**
     * Reports pending when there is no page or no service. Otherwise it is pending only when
     * serviceEnabled is set, a loader exists, and that loader has not loaded this page; a null
     * loader then means not pending.
     */
    public final boolean isPending(ArticleLoader loader) {
        if (page == null || !hasService()) {
            return true;
        }
        return serviceEnabled && loader != null && !loader.isLoadedFor(page.number);
    }

    public abstract void drawOverlay(Canvas canvas, float left, float top, float scale, boolean rotate);

    /**
     * Releases everything tied to the current page. It cancels the pending task, recycles the
     * cached bitmap, and nulls annotations and bubbles so buildHitRegions and loadBubbles rebuild
     * for the next page. serviceEnabled is left as is, since setPage recomputes it.
     */
    public void clear() {
        if (pendingTask != null) {
            pendingTask.clear();
        }
        pendingTask = null;
        selectedItem = null;
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }

        if (annotations != null) {
            annotations.clear();
            annotations = null;
        }
        if (bubbles != null) {
            bubbles.clear();
            bubbles = null;
        }
        page = null;
    }

    public void setPage(IssuePage page) {
        // Re-attaching the same page while a cached bitmap exists keeps all state, so hit regions
        // and bubbles are not rebuilt.
        if (this.page == page && cachedBitmap != null) {
            return;
        }
        clear();
        this.page = page;
        if (page != null && page.layout != null && page.layout.getIssue() != null) {
            // serviceEnabled is true only when the issue's named Service exists and is offline; a
            // missing page, layout or issue makes it false.
            Service service = AppContainer.getInstance().getDataStorage().getService(this.page.layout.getIssue().getServiceName());
            serviceEnabled = service != null && service.isOffline();
        } else {
            serviceEnabled = false;
        }
    }

    // ticks every 100 ms on the main thread; the first tick passing the filter is handed to the callback
    public final io.reactivex.disposables.Disposable startPolling(final WeakReference<View> viewRef) {
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = io.reactivex.schedulers.Schedulers.computation();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // The interval runs on the computation scheduler and each tick is delivered on the main
        // thread. firstElement ends the stream after one tick passes PollingFilter, which also
        // stops the interval.
        io.reactivex.Observable<Long> ticks = io.reactivex.Observable.interval(Math.max(0L, 0L), Math.max(0L, 100L), unit, scheduler).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        // Filter and callback receive this renderer and only a WeakReference to the view.
        PollingFilter filter = new PollingFilter(this, viewRef);
        io.reactivex.Observable<Long> filtered = ticks.filter(filter);
        io.reactivex.Maybe<Long> first = filtered.firstElement();
        PollingCallback callback = new PollingCallback(this, viewRef, 0);
        io.reactivex.internal.operators.maybe.MaybeCallbackObserver<Long> observer = new io.reactivex.internal.operators.maybe.MaybeCallbackObserver<>(callback, io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION);
        first.subscribe(observer);
        // The observer is the returned Disposable; disposing it before a tick passes cancels the
        // poll.
        return observer;
    }
}
