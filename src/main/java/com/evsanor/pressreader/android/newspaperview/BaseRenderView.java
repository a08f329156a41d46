package com.evsanor.pressreader.android.newspaperview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.analytics2.PageViewEvent;
import app.callbacks3.BaseActivity;
import app.callbacks3.RenderConsumer;
import app.core.StorageUtils;
import app.di2.AppContainer;
import app.issue.Article;
import app.issue.IssueData;
import app.issue.IssuePage;
import app.issue.LayoutRect;
import device.DeviceUtils;
import ep.odyssey.PdfDocument;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import loaders.ArticleLoader;

/**
 * The page view of the reader. It shows the current page of an issue, or the spread of two pages
 * it belongs to (see the subclasses), drawn from the downloaded page images, or from the PDF
 * engine when there is one. Over the pages it draws the page links, media, articles and comment
 * bubbles, and the selected article. Gestures: a horizontal swipe turns the page (the other way
 * for right-to-left issues), pinch and double tap zoom, a drag pans while zoomed, a tap follows a
 * link or media item, reads a selected article or reaches the listener, and a long press selects
 * the article under the finger.
 */
public abstract class BaseRenderView extends View {
    /** Horizontal margin of the pages in the view, in pixels. */
    public static final int SIDE_PADDING = (int) (8 * DeviceUtils.density);
    public static final float MAX_ZOOM = 4f;
    /** A swipe turns the page once it has moved this share of the view's width. */
    public static final float TURN_FRACTION = 0.2f;

    /** Callbacks of the page view to its host screen; implement the ones needed. */
    public interface Listener {
        default void onPageChanged(IssuePage page) {
        }

        default void onViewChanged() {
        }

        default void onRenderViewChanged() {
        }

        default void onFocusLost() {
        }

        default void onTap() {
        }

        default void onLinkClicked(Object link) {
        }

        default void onSelectionStarted(Article article) {
        }

        default void onHighlight(Article article, PointF point, int pageNumber) {
        }

        default void onHighlightTouched(Article article, PointF point, int pageNumber) {
        }

        default void onArticleRead(Article article) {
        }

        default void onZoomStarted() {
        }

        default void onZoomEnded() {
        }
    }

    /** Told when a page's image is ready. */
    public interface RenderListener {
        void onPageRendered(IssuePage page);
    }

    /** Zoom and position of the view, to carry them over a page or layout change. */
    public static class RenderViewState {
        public IssuePage page;
        public float scale = 1f;
        public float offsetX;
        public float offsetY;
    }

    /** The text drawn as a watermark over PDF tiles: the account of the issue's service. */
    public static class WatermarkProvider {
        public String getWatermarkText(Service service) {
            return service != null && service.email != null ? service.email : "";
        }
    }

    public final Listener noListener = new Listener() {
    };
    public Listener listener = noListener;
    public Listener readingMapListener;
    public ArticleLoader loader;
    public boolean pdf;
    public boolean rightToLeft;
    public int pageBackground = Color.WHITE;
    public int paddingTopInset;
    public int paddingBottomInset;
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint watermarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint placeholderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public WatermarkProvider watermarkProvider = new WatermarkProvider();
    public final DisplayBox displayBox = new DisplayBox();
    public final TileRenderer tileRenderer = new TileRenderer(this);
    public volatile boolean animating;
    public volatile boolean flinging;
    public volatile boolean scrolling;
    public volatile boolean zooming;
    public boolean highlightCurrentArticle;
    public Article highlightedArticle;
    public HighlightShape selectionShape;
    /** Zoom over the fitted size (1 = the pages fit the view) and the pan offset in pixels. */
    public float zoom = 1f;
    public float offsetX;
    public float offsetY;
    public IssuePage currentPage;
    public boolean initialized;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    private float swipeStartX;
    private boolean swiping;
    private boolean highlightsAnimated;
    private final ValueAnimator.AnimatorUpdateListener highlightUpdater = a -> postInvalidate();

    public BaseRenderView(Context context) {
        this(context, null);
    }

    public BaseRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        watermarkPaint.setColor(0x22000000);
        watermarkPaint.setTextSize(24 * DeviceUtils.scaledDensity);
        placeholderPaint.setColor(Color.GRAY);
        placeholderPaint.setTextAlign(Paint.Align.CENTER);
        placeholderPaint.setTextSize(18 * DeviceUtils.scaledDensity);
        placeholderPaint.setStrokeWidth(2 * DeviceUtils.scaledDensity);
        AnnotationRenderer[] renderers = new AnnotationRenderer[getPageSlots()];
        for (int i = 0; i < renderers.length; i++) {
            renderers[i] = new AnnotationRenderer(this);
        }
        displayBox.items = renderers;
        // The shared highlight animators start at their end value, so what is drawn over the
        // pages (bubbles, regions) has a progress before any animation ran.
        for (ValueAnimator animator : AbstractAnnotationRenderer.animators) {
            if (animator.getAnimatedValue() == null) {
                animator.setCurrentFraction(1f);
            }
        }
    }

    /** How many pages one screen shows: 1, or 2 for a spread. */
    public abstract int getPageSlots();

    public boolean isSinglePage() {
        return getPageSlots() == 1;
    }

    public boolean isDoublePage() {
        return !isSinglePage();
    }

    // ----------------------------------------------------------------------------------------
    // Set-up by the host

    public void initialize() {
        if (!initialized) {
            initialized = true;
            gestureDetector = new GestureDetector(getContext(), new Gestures());
            scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestures());
        }
    }

    public void setPdf(boolean pdf) {
        this.pdf = pdf;
    }

    public void setController(ArticleLoader loader) {
        this.loader = loader;
    }

    public void setRightToLeftOrientation(boolean rightToLeft) {
        this.rightToLeft = rightToLeft;
    }

    public void setReadingMapListener(Listener readingMapListener) {
        this.readingMapListener = readingMapListener;
    }

    public void setListener(Listener listener) {
        this.listener = listener != null ? listener : noListener;
    }

    public Listener getListener() {
        return listener == noListener ? null : listener;
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    /** Keeps the pages clear of the system bars: the insets at the top and bottom of the view. */
    public void setPaddingTop(int top, int bottom) {
        paddingTopInset = top;
        paddingBottomInset = bottom;
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
        invalidate();
    }

    public DisplayBox getDisplayBox() {
        return displayBox;
    }

    public IssuePage getCurrentPage() {
        return currentPage;
    }

    // ----------------------------------------------------------------------------------------
    // Pages

    public void setCurrentPage(IssuePage page) {
        setCurrentPage(page, false);
    }

    /** Shows the page (with its spread); force reloads the page images even for the same page. */
    public void setCurrentPage(IssuePage page, boolean force) {
        if (page == null) {
            return;
        }
        IssuePage[] spread = spreadOf(page);
        boolean changed = currentPage == null || spread[0] != displayBox.items[0].page;
        if (force) {
            for (AnnotationRenderer renderer : displayBox.items) {
                renderer.clear();
            }
        }
        currentPage = spread[0];
        for (int i = 0; i < displayBox.items.length; i++) {
            displayBox.items[i].setPage(i < spread.length ? spread[i] : null);
        }
        if (changed || force) {
            resetZoom();
            clearSelection();
            loadPages();
            listener.onFocusLost();
            listener.onPageChanged(currentPage);
        }
        listener.onViewChanged();
        invalidate();
    }

    /** The pages shown with the given page: the page alone, or its spread. */
    public IssuePage[] spreadOf(IssuePage page) {
        return new IssuePage[]{page};
    }

    /** The page a turn forward (+1) or back (-1) leads to, or null at the ends. */
    public IssuePage pageAfterTurn(int direction) {
        if (currentPage == null || currentPage.layout == null) {
            return null;
        }
        return currentPage.layout.getPage(currentPage.number + direction * getPageSlots());
    }

    public boolean turnPage(int direction) {
        IssuePage next = pageAfterTurn(direction);
        if (next == null) {
            return false;
        }
        setCurrentPage(next);
        return true;
    }

    public void loadPages() {
        for (AnnotationRenderer renderer : displayBox.items) {
            renderer.load();
        }
    }

    /** Reloads the images of the pages on screen, e.g. once more of the issue is downloaded. */
    public void refreshView() {
        for (AnnotationRenderer renderer : displayBox.items) {
            if (renderer.cachedBitmap == null) {
                renderer.load();
            }
        }
        invalidate();
    }

    public void release() {
        for (AnnotationRenderer renderer : displayBox.items) {
            renderer.clear();
        }
        tileRenderer.clear();
        currentPage = null;
        clearSelection();
        for (ValueAnimator animator : AbstractAnnotationRenderer.animators) {
            animator.removeUpdateListener(highlightUpdater);
        }
        highlightsAnimated = false;
    }

    // ----------------------------------------------------------------------------------------
    // Zoom state

    public boolean hasRenderState() {
        return zoom > 1.01f;
    }

    public boolean hasRenderViewState() {
        return hasRenderState();
    }

    public RenderViewState getRenderViewState() {
        RenderViewState state = new RenderViewState();
        state.page = currentPage;
        state.scale = zoom;
        state.offsetX = offsetX;
        state.offsetY = offsetY;
        return state;
    }

    public RenderViewState getState() {
        return getRenderViewState();
    }

    public void restoreRenderState(RenderViewState state) {
        if (state == null || (state.page != null && currentPage != null && state.page.number != currentPage.number
                && spreadOf(state.page)[0] != currentPage)) {
            return;
        }
        zoom = Math.max(1f, Math.min(MAX_ZOOM, state.scale));
        offsetX = state.offsetX;
        offsetY = state.offsetY;
        clampOffsets();
        listener.onViewChanged();
        invalidate();
    }

    public void restoreRenderViewState(RenderViewState state) {
        restoreRenderState(state);
    }

    public void resetZoom() {
        zoom = 1f;
        offsetX = 0f;
        offsetY = 0f;
        tileRenderer.clear();
    }

    /** Zooms by the factor around the view point (px, py). */
    public void zoomBy(float factor, float px, float py) {
        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        float applied = newZoom / zoom;
        RectF content = getContentRect();
        // The point under the finger stays in place.
        offsetX = (content.left - px) * applied + px - fittedLeft(newZoom);
        offsetY = (content.top - py) * applied + py - fittedTop(newZoom);
        zoom = newZoom;
        clampOffsets();
        invalidate();
    }

    /** Zooms so that the rectangle (page units of the page at the slot) fills the view's width. */
    public void zoomTo(int slot, RectF pageRect) {
        RectF page = getPageRect(slot);
        IssuePage issuePage = displayBox.items[slot].page;
        if (page == null || issuePage == null || pageRect.width() <= 0) {
            return;
        }
        float unit = page.width() / issuePage.bounds.width;
        float target = Math.max(1f, Math.min(MAX_ZOOM, getAvailableWidth() / (pageRect.width() * unit / zoom)));
        float factor = target / zoom;
        zoomBy(factor, page.left + pageRect.centerX() * unit, page.top + pageRect.top * unit);
        float top = getPageRect(slot).top + pageRect.top * (getPageRect(slot).width() / issuePage.bounds.width);
        offsetY -= top - getPaddingTop();
        clampOffsets();
    }

    // ----------------------------------------------------------------------------------------
    // Geometry: the pages of the spread side by side, fitted into the view and then zoomed.

    public float getAvailableWidth() {
        return Math.max(1, getWidth() - 2 * SIDE_PADDING);
    }

    public float getAvailableHeight() {
        return Math.max(1, getHeight() - getPaddingTop() - getPaddingBottom());
    }

    /** Width and height of the spread in page units. */
    public float[] getSpreadSize() {
        float width = 0;
        float height = 0;
        for (AnnotationRenderer renderer : displayBox.items) {
            IssuePage page = renderer.page;
            LayoutRect bounds = page != null ? page.bounds : null;
            if (bounds != null && bounds.width > 0 && bounds.height > 0) {
                width += bounds.width;
                height = Math.max(height, bounds.height);
            }
        }
        if (width == 0 && displayBox.items[0].page != null) {
            width = 1;
            height = 1.4f;
        }
        // The cover of a double view keeps a slot's width for the missing facing page.
        if (isDoublePage() && displayBox.items[1].page == null && width > 0) {
            width *= 2;
        }
        return new float[]{width, height};
    }

    /** Pixels per page unit when the spread fits the view (zoom 1). */
    public float getFitScale() {
        float[] size = getSpreadSize();
        if (size[0] <= 0 || size[1] <= 0) {
            return 1f;
        }
        return Math.min(getAvailableWidth() / size[0], getAvailableHeight() / size[1]);
    }

    private float fittedLeft(float zoom) {
        float[] size = getSpreadSize();
        return SIDE_PADDING + (getAvailableWidth() - size[0] * getFitScale() * zoom) / 2f;
    }

    private float fittedTop(float zoom) {
        float[] size = getSpreadSize();
        return getPaddingTop() + (getAvailableHeight() - size[1] * getFitScale() * zoom) / 2f;
    }

    /** The spread on screen, in view pixels. */
    public RectF getContentRect() {
        float[] size = getSpreadSize();
        float scale = getFitScale() * zoom;
        float left = fittedLeft(zoom) + offsetX;
        float top = fittedTop(zoom) + offsetY;
        return new RectF(left, top, left + size[0] * scale, top + size[1] * scale);
    }

    /** The page in a slot, on screen, in view pixels; null for an empty slot. */
    public RectF getPageRect(int slot) {
        IssuePage page = displayBox.items[slot].page;
        if (page == null || page.bounds == null) {
            return null;
        }
        RectF content = getContentRect();
        float scale = getFitScale() * zoom;
        float x = content.left;
        // Slot 0 is the left page, or the right page of a right-to-left spread. A cover shown
        // alone stands on the right half (the left half for right-to-left issues).
        boolean alone = isDoublePage() && displayBox.items[1].page == null;
        boolean onRight = isDoublePage() && (alone ? !rightToLeft : (slot == 0) == rightToLeft);
        if (onRight) {
            x = content.right - page.bounds.width * scale;
        }
        return new RectF(x, content.top, x + page.bounds.width * scale, content.top + page.bounds.height * scale);
    }

    /** Keeps the zoomed pages covering the view where they are larger than it. */
    public void clampOffsets() {
        RectF content = getContentRect();
        float viewLeft = SIDE_PADDING;
        float viewRight = getWidth() - SIDE_PADDING;
        float viewTop = getPaddingTop();
        float viewBottom = getHeight() - getPaddingBottom();
        if (content.width() <= viewRight - viewLeft) {
            offsetX = 0;
        } else if (content.left > viewLeft) {
            offsetX -= content.left - viewLeft;
        } else if (content.right < viewRight) {
            offsetX += viewRight - content.right;
        }
        if (content.height() <= viewBottom - viewTop) {
            offsetY = 0;
        } else if (content.top > viewTop) {
            offsetY -= content.top - viewTop;
        } else if (content.bottom < viewBottom) {
            offsetY += viewBottom - content.bottom;
        }
    }

    /** The slot of the page under the view point, or -1. */
    public int slotAt(float x, float y) {
        for (int slot = 0; slot < displayBox.items.length; slot++) {
            RectF rect = getPageRect(slot);
            if (rect != null && rect.contains(x, y)) {
                return slot;
            }
        }
        return -1;
    }

    /** The view point in page units of the page in the slot. */
    public PointF toPage(int slot, float x, float y) {
        RectF rect = getPageRect(slot);
        float unit = rect.width() / displayBox.items[slot].page.bounds.width;
        return new PointF((x - rect.left) / unit, (y - rect.top) / unit);
    }

    public float getSiblingPrevX() {
        return getX() - getWidth();
    }

    public float getSiblingNextX() {
        return getX() + getWidth();
    }

    public float getSiblingNextWidth() {
        return getWidth();
    }

    // ----------------------------------------------------------------------------------------
    // Articles

    public void showArticle(Article article) {
        if (article == null) {
            return;
        }
        if (article.pageLayout != null && spreadOf(article.pageLayout)[0] != currentPage) {
            setCurrentPage(article.pageLayout);
        }
        setHighlightCurrentArticle(true, article);
        int slot = slotOf(article.pageLayout);
        RectF bounds = articleBounds(article);
        if (slot >= 0 && bounds != null) {
            zoomTo(slot, bounds);
        }
        listener.onViewChanged();
        invalidate();
    }

    public void setHighlightCurrentArticle(boolean highlight, Article article) {
        highlightCurrentArticle = highlight && article != null;
        highlightedArticle = highlightCurrentArticle ? article : null;
        RectF bounds = highlightCurrentArticle ? articleBounds(article) : null;
        selectionShape = bounds != null ? new HighlightShape(bounds, 2, article) : null;
        invalidate();
    }

    public void clearSelection() {
        highlightCurrentArticle = false;
        highlightedArticle = null;
        selectionShape = null;
    }

    public int slotOf(IssuePage page) {
        for (int slot = 0; slot < displayBox.items.length; slot++) {
            if (page != null && displayBox.items[slot].page == page) {
                return slot;
            }
        }
        return -1;
    }

    /** The union of the article's rectangles on its page, in page units. */
    public static RectF articleBounds(Article article) {
        RectF union = null;
        for (Object rect : article.rects) {
            RectF r = ((LayoutRect) rect).toRectF(1);
            if (union == null) {
                union = new RectF(r);
            } else {
                union.union(r);
            }
        }
        return union;
    }

    // ----------------------------------------------------------------------------------------
    // Reading map: what of each page is on screen

    public PageViewEvent.PageRect[] getRenderViewReadingMapData() {
        List<PageViewEvent.PageRect> rects = new ArrayList<>();
        RectF view = new RectF(0, getPaddingTop(), getWidth(), getHeight() - getPaddingBottom());
        for (int slot = 0; slot < displayBox.items.length; slot++) {
            RectF page = getPageRect(slot);
            if (page == null || page.width() <= 0 || page.height() <= 0) {
                continue;
            }
            RectF visible = new RectF(page);
            if (!visible.intersect(view)) {
                continue;
            }
            float unit = page.width() / displayBox.items[slot].page.bounds.width;
            float rate = visible.width() * visible.height() / (page.width() * page.height());
            rects.add(new PageViewEvent.PageRect((visible.left - page.left) / unit, (visible.top - page.top) / unit,
                    visible.width() / unit, visible.height() / unit, unit, zoom, rate, displayBox.items[slot].page.number));
        }
        return rects.toArray(new PageViewEvent.PageRect[0]);
    }

    // ----------------------------------------------------------------------------------------
    // Drawing

    /** Page links, media and article regions are marked while the toolbar shows, or always with the full-screen highlights setting. */
    public boolean shouldShowHighlights() {
        if (AppContainer.getInstance().getAppContext().highlightsFullScreen) {
            return true;
        }
        View toolbar = getRootView().findViewById(R.id.toolbar);
        return toolbar != null && toolbar.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        clampOffsets();
        listener.onViewChanged();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean highlights = shouldShowHighlights();
        if (highlights && !highlightsAnimated) {
            startHighlightAnimation();
        }
        highlightsAnimated = highlights;
        float scale = getFitScale() * zoom;
        for (int slot = 0; slot < displayBox.items.length; slot++) {
            AnnotationRenderer renderer = displayBox.items[slot];
            RectF rect = getPageRect(slot);
            if (rect == null) {
                continue;
            }
            Bitmap bitmap = renderer.cachedBitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, null, rect, bitmapPaint);
            } else {
                placeholderPaint.setColor(pageBackground);
                canvas.drawRect(rect, placeholderPaint);
                placeholderPaint.setColor(Color.GRAY);
                // A grey frame keeps the page apart from a background of its own colour.
                placeholderPaint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(rect, placeholderPaint);
                placeholderPaint.setStyle(Paint.Style.FILL);
                canvas.drawText(String.valueOf(renderer.page.number), rect.centerX(), rect.centerY(), placeholderPaint);
            }
            float deltaX = rect.left - renderer.page.bounds.left * scale;
            float deltaY = rect.top - renderer.page.bounds.top * scale;
            if (highlights) {
                renderer.buildHitRegions();
                renderer.drawItems(renderer.annotations, canvas, deltaX, deltaY, scale, getFitScale(), renderer.items);
            }
            renderer.drawOverlay(canvas, deltaX, deltaY, scale, rightToLeft);
            if (selectionShape != null && highlightedArticle != null && highlightedArticle.pageLayout == renderer.page) {
                selectionShape.draw(canvas, deltaX, deltaY, scale, getFitScale(), false, 1f);
            }
        }
        if (pdf && hasRenderState() && !zooming && !scrolling) {
            tileRenderer.request(Math.max(0, slotAt(getWidth() / 2f, getHeight() / 2f)));
        }
        tileRenderer.draw(canvas);
    }

    private void startHighlightAnimation() {
        ValueAnimator[] animators = AbstractAnnotationRenderer.animators;
        for (int i = 0; i < animators.length; i++) {
            ValueAnimator animator = animators[i];
            animator.cancel();
            animator.setDuration(600);
            animator.setCurrentFraction(0f);
            animator.setStartDelay(i * 120L);
            animator.removeAllUpdateListeners();
            animator.addUpdateListener(highlightUpdater);
            animator.start();
        }
    }

    // ----------------------------------------------------------------------------------------
    // Touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!initialized) {
            initialize();
        }
        boolean handled = scaleDetector.onTouchEvent(event);
        if (!zooming) {
            handled |= gestureDetector.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (swiping) {
                finishSwipe();
            }
            if (scrolling) {
                scrolling = false;
                if (readingMapListener != null) {
                    readingMapListener.onRenderViewChanged();
                }
            }
        }
        return handled || super.onTouchEvent(event);
    }

    /** Ends a page drag: turns the page when it moved far enough, else slides back. */
    private void finishSwipe() {
        swiping = false;
        float moved = getTranslationX();
        setTranslationX(0);
        if (Math.abs(moved) > getWidth() * TURN_FRACTION) {
            // Dragging to the left shows the next page, or the previous one of a right-to-left issue.
            int direction = moved < 0 ? 1 : -1;
            turnPage(rightToLeft ? -direction : direction);
        }
        listener.onViewChanged();
    }

    public void onTapAt(float x, float y) {
        int slot = slotAt(x, y);
        if (slot >= 0) {
            AnnotationRenderer renderer = displayBox.items[slot];
            PointF point = toPage(slot, x, y);
            renderer.buildHitRegions();
            if (renderer.annotations != null) {
                for (Object item : renderer.annotations) {
                    HighlightShape shape = (HighlightShape) item;
                    if (shape.type != 0 && shape.bounds.contains(point.x, point.y)) {
                        listener.onLinkClicked(shape.payload);
                        return;
                    }
                }
            }
            if (highlightedArticle != null && highlightedArticle.pageLayout == renderer.page
                    && renderer.page.hitTest(point.x, point.y) == highlightedArticle) {
                listener.onArticleRead(highlightedArticle);
                return;
            }
        }
        if (highlightedArticle != null) {
            clearSelection();
            invalidate();
        }
        listener.onTap();
    }

    public void onLongPressAt(float x, float y) {
        int slot = slotAt(x, y);
        if (slot < 0) {
            return;
        }
        IssuePage page = displayBox.items[slot].page;
        PointF point = toPage(slot, x, y);
        Article article = page.hitTest(point.x, point.y);
        if (article == null && !AppContainer.getInstance().getAppConfiguration().viewer.articleSelect) {
            return;
        }
        setHighlightCurrentArticle(true, article);
        PointF viewPoint = new PointF(x, y);
        listener.onSelectionStarted(article);
        listener.onHighlight(article, viewPoint, page.number);
        listener.onHighlightTouched(article, viewPoint, page.number);
    }

    /** Double tap: the article column under the finger fills the width (smart zoom), else the zoom toggles. */
    public void onDoubleTapAt(float x, float y) {
        listener.onZoomStarted();
        if (hasRenderState()) {
            resetZoom();
        } else {
            int slot = slotAt(x, y);
            Article article = null;
            if (slot >= 0 && AppContainer.getInstance().getAppContext().smartZoomEnabled()) {
                PointF point = toPage(slot, x, y);
                article = displayBox.items[slot].page.hitTest(point.x, point.y);
            }
            RectF bounds = article != null ? articleBounds(article) : null;
            if (bounds != null) {
                zoomTo(slot, bounds);
            } else {
                zoomBy(2.5f, x, y);
            }
        }
        clampOffsets();
        invalidate();
        listener.onZoomEnded();
        listener.onViewChanged();
        if (readingMapListener != null) {
            readingMapListener.onRenderViewChanged();
        }
    }

    private final class Gestures extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            swipeStartX = e.getRawX();
            flinging = false;
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            onTapAt(e.getX(), e.getY());
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onDoubleTapAt(e.getX(), e.getY());
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            onLongPressAt(e.getX(), e.getY());
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            scrolling = true;
            if (hasRenderState()) {
                offsetX -= distanceX;
                offsetY -= distanceY;
                clampOffsets();
                invalidate();
            } else if (!swiping && Math.abs(e2.getRawX() - swipeStartX) > Math.abs(e2.getRawY() - (e1 != null ? e1.getRawY() : e2.getRawY()))) {
                swiping = true;
            }
            if (swiping) {
                // Event points are relative to the moving view, so the drag follows the raw points.
                setTranslationX(e2.getRawX() - swipeStartX);
            }
            listener.onViewChanged();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            flinging = true;
            if (!hasRenderState() && Math.abs(velocityX) > Math.abs(velocityY) && Math.abs(velocityX) > 500 * DeviceUtils.density) {
                swiping = false;
                setTranslationX(0);
                int direction = velocityX < 0 ? 1 : -1;
                turnPage(rightToLeft ? -direction : direction);
                flinging = false;
                return true;
            }
            return false;
        }
    }

    private final class ScaleGestures extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            zooming = true;
            swiping = false;
            setTranslationX(0);
            listener.onZoomStarted();
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
            listener.onViewChanged();
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            zooming = false;
            listener.onZoomEnded();
            if (readingMapListener != null) {
                readingMapListener.onRenderViewChanged();
            }
        }
    }

    /** An animation of the view's zoom from one progress to another; subclasses act on each step. */
    public class BaseAnimation extends Animation {
        public final float fromProgress;
        public final float toProgress;
        public float progress;

        public BaseAnimation(float fromProgress, float toProgress) {
            this.fromProgress = fromProgress;
            this.toProgress = toProgress;
            setAnimationListener(new AnimationFlagListener(BaseRenderView.this));
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            progress = fromProgress + (toProgress - fromProgress) * interpolatedTime;
            postInvalidate();
        }
    }

    // ----------------------------------------------------------------------------------------
    // Display box: the pages on screen

    /** The pages shown on screen, one renderer a slot, and how they map to the view. */
    public class DisplayBox implements ZoomController {
        public AnnotationRenderer[] items;

        public AbstractAnnotationRenderer[] getItems() {
            return items;
        }

        public AbstractAnnotationRenderer[] getRegions() {
            return items;
        }

        @Override
        public AbstractAnnotationRenderer[] getPages() {
            return items;
        }

        /** Width of the pages in pixels at the fitted size. */
        public int getWidth() {
            return (int) (getSpreadSize()[0] * getFitScale());
        }

        public int getScaledWidth(float scale) {
            return (int) (getSpreadSize()[0] * getFitScale() * zoom * scale);
        }

        public boolean isFirstPage() {
            return currentPage != null && currentPage.number <= 1;
        }

        public boolean isLastPage() {
            if (currentPage == null || currentPage.layout == null || currentPage.layout.getPages(false) == null) {
                return false;
            }
            IssuePage last = items[items.length - 1].page != null ? items[items.length - 1].page : currentPage;
            return last.number >= currentPage.layout.getPages(false).size();
        }

        /** Back to the fitted size. */
        @Override
        public void reset() {
            resetZoom();
            invalidate();
            listener.onViewChanged();
        }

        /** Rebuilds what is drawn over the pages (e.g. after the comment counts changed). */
        public void refresh() {
            for (AnnotationRenderer renderer : items) {
                renderer.annotations = null;
                renderer.loadBubbles();
            }
            postInvalidate();
        }

        @Override
        public boolean canZoomBy(float scaleDelta) {
            float target = zoom * scaleDelta;
            return target >= 1f && target <= MAX_ZOOM;
        }

        @Override
        public int getCurrentPage() {
            return currentPage != null ? currentPage.number : 0;
        }

        @Override
        public float getMinScale() {
            return getFitScale();
        }

        @Override
        public float getNextScale(boolean out) {
            return getFitScale() * (out ? 1f : Math.min(MAX_ZOOM, zoom * 2f));
        }

        @Override
        public float getScale() {
            return getFitScale() * zoom;
        }

        @Override
        public int getPageCount() {
            int count = 0;
            for (AnnotationRenderer renderer : items) {
                if (renderer.page != null) {
                    count++;
                }
            }
            return count;
        }

        @Override
        public int getViewportPage() {
            int slot = slotAt(BaseRenderView.this.getWidth() / 2f, BaseRenderView.this.getHeight() / 2f);
            return slot >= 0 ? items[slot].page.number : getCurrentPage();
        }

        @Override
        public boolean isReady() {
            return currentPage != null && BaseRenderView.this.getWidth() > 0;
        }

        @Override
        public boolean isScrolling() {
            return scrolling || flinging;
        }

        @Override
        public boolean isZoomed() {
            return hasRenderState();
        }

        @Override
        public boolean canScrollBy(float v) {
            RectF content = getContentRect();
            return v < 0 ? content.left < SIDE_PADDING : content.right > BaseRenderView.this.getWidth() - SIDE_PADDING;
        }

        @Override
        public int pageAt(float y) {
            return pageForY(y);
        }

        /** Pages stand side by side, so every height of the view shows the same page. */
        @Override
        public int pageForY(float y) {
            return getCurrentPage();
        }

        @Override
        public int nearestPage(float y) {
            return getViewportPage();
        }

        @Override
        public void zoomIn() {
            zoomBy(2f, BaseRenderView.this.getWidth() / 2f, BaseRenderView.this.getHeight() / 2f);
        }

        @Override
        public void zoomOut() {
            zoomBy(0.5f, BaseRenderView.this.getWidth() / 2f, BaseRenderView.this.getHeight() / 2f);
        }
    }

    // ----------------------------------------------------------------------------------------
    // Page renderers

    /** The page a renderer shows. */
    public static final class PageAnnotation {
        public int m_page;
    }

    /** A request to render a page. */
    public static final class RenderTask {
        public final int m_pageIndex;

        public RenderTask(int pageIndex) {
            this.m_pageIndex = pageIndex;
        }
    }

    /** A request for a page image, answered only while it still matches the page shown. */
    public static final class RenderRequest {
        public final int pageNumber;

        public RenderRequest(int pageNumber) {
            this.pageNumber = pageNumber;
        }
    }

    /** One slot of the display box: its page, the page image and what is drawn over it. */
    public static class AnnotationRenderer extends AbstractAnnotationRenderer {
        public static int instanceCount;
        public final BaseRenderView view;
        public final PageAnnotation annotation = new PageAnnotation();
        public RenderListener renderListener;
        public Disposable polling;

        public AnnotationRenderer(BaseRenderView view) {
            this.view = view;
            instanceCount++;
        }

        @Override
        public void setRenderListener(RenderListener listener) {
            this.renderListener = listener;
        }

        @Override
        public BaseActivity getHost() {
            Context context = view.getContext();
            return context instanceof BaseActivity ? (BaseActivity) context : null;
        }

        @Override
        public boolean hasService() {
            return page != null && page.layout != null && page.layout.getIssue() != null
                    && AppContainer.getInstance().getDataStorage().getService(page.layout.getIssue().getServiceName()) != null;
        }

        @Override
        public void setPage(IssuePage page) {
            super.setPage(page);
            annotation.m_page = page != null ? page.number : 0;
        }

        /** Starts loading the page image, unless it is there or on its way. */
        public void load() {
            if (page == null || cachedBitmap != null || pendingTask != null) {
                return;
            }
            loadBubbles();
            pendingTask = new PageLoadTask(this);
            pendingTask.start();
            // A page whose PDF is still loading is drawn again once the loader has it.
            if (view.loader != null && isPending(view.loader)) {
                polling = startPolling(new WeakReference<>(view));
            }
        }

        /** The page image: the PDF engine's rendering of the page, else the downloaded images. */
        public Bitmap renderPage(int pageNumber) {
            ArticleLoader loader = view.loader;
            PdfDocument document = loader != null ? loader.getDocument(pageNumber, true) : null;
            if (view.pdf && document != null && !document.isReleased()) {
                int width = (int) document.getWidth(pageNumber);
                int height = (int) document.getHeight(pageNumber);
                if (width > 0 && height > 0) {
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                    if (document.renderPageToBitmapWithBackground(bitmap, pageNumber, 1f, 1f, view.pageBackground)) {
                        return bitmap;
                    }
                    bitmap.recycle();
                }
            }
            return loadPageBitmap(pageNumber);
        }

        /** Comment bubbles and the corner icon over the page. */
        @Override
        public void drawOverlay(Canvas canvas, float left, float top, float scale, boolean rotate) {
            if (page == null) {
                return;
            }
            if (bubbles != null && !bubbles.isEmpty()) {
                drawItems(bubbles, canvas, left, top, scale, view.getFitScale(), null);
            }
            drawIcon(canvas, left + page.bounds.left * scale, top + page.bounds.top * scale,
                    (int) (page.bounds.width * scale), (int) (page.bounds.height * scale), rotate);
        }

        @Override
        public void clear() {
            if (polling != null) {
                polling.dispose();
                polling = null;
            }
            super.clear();
            annotation.m_page = 0;
        }
    }

    /** Renders whole pages of the PDF engine for a render task. */
    public static class Renderer {
        public static int instanceCount;
        public final BaseRenderView view;

        public Renderer(BaseRenderView view) {
            this.view = view;
            instanceCount++;
        }

        public Bitmap render(RenderTask task) {
            return view.displayBox.items[0].renderPage(task.m_pageIndex);
        }
    }

    /** The layer of a page image on its way. */
    public static final class PageLayer {
        public final BaseRenderView view;
        public IssuePage page;
        public Bitmap bitmap;
        public float scale = 1f;

        public PageLayer(BaseRenderView view) {
            this.view = view;
        }
    }

    /** A page background cut into a grid of tiles. */
    public static final class BackgroundTiles {
        public IssuePage page;
        public Bitmap[][] tiles;
        public int tileWidth;
        public int tileHeight;
    }

    // ----------------------------------------------------------------------------------------
    // Tiles: sharp PDF renderings of the zoomed part of a page

    /** A part of a page rendered at a scale; overlays are the parts kept as images. */
    public static final class Tile {
        public final int page;
        public final float scale;
        public final Rect bounds;
        public final List<Overlay> overlays = new ArrayList<>();
        public volatile boolean cancelled;

        public Tile(int page, float scale, Rect bounds) {
            this.page = page;
            this.scale = scale;
            this.bounds = bounds;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Tile)) {
                return false;
            }
            Tile other = (Tile) o;
            return other.page == page && other.scale == scale && other.bounds.equals(bounds);
        }

        @Override
        public int hashCode() {
            return (page * 31 + Float.floatToIntBits(scale)) * 31 + bounds.hashCode();
        }
    }

    /** A part of a tile (in the tile's page pixels) and its image once rendered. */
    public static final class Overlay {
        public final Rect bounds;
        public volatile Bitmap image;

        public Overlay(Rect bounds) {
            this.bounds = bounds;
        }
    }

    /** Renders the visible part of a zoomed PDF page on a worker thread (RenderConsumer kind 3). */
    public static final class TileRenderer {
        public static final int RENDER_TILE = 1;
        public final BaseRenderView renderView;
        public final Rect viewport = new Rect();
        public volatile Tile requestedTile;
        public volatile Tile renderingTile;
        public volatile Tile lastRenderedTile;
        public Bitmap tileBitmap;
        public Runnable callback;
        public RectF tileRect;
        private Disposable task;

        public TileRenderer(BaseRenderView renderView) {
            this.renderView = renderView;
            this.callback = renderView::postInvalidate;
        }

        public boolean isTileVisible(Tile tile, Rect viewport) {
            return tile != null && !tile.isCancelled() && Rect.intersects(tile.bounds, viewport);
        }

        /** Asks for the part of the page in the slot that is on screen, at the current scale. */
        public void request(int slot) {
            BaseRenderView view = renderView;
            IssuePage page = view.displayBox.items[slot].page;
            RectF pageRect = view.getPageRect(slot);
            if (!view.pdf || view.loader == null || page == null || pageRect == null || !view.hasRenderState()) {
                return;
            }
            RectF visible = new RectF(0, 0, view.getWidth(), view.getHeight());
            if (!visible.intersect(pageRect)) {
                return;
            }
            float scale = pageRect.width() / Math.max(1, page.bounds.width);
            Rect bounds = new Rect((int) (visible.left - pageRect.left), (int) (visible.top - pageRect.top),
                    (int) (visible.right - pageRect.left), (int) (visible.bottom - pageRect.top));
            viewport.set(bounds);
            Tile tile = new Tile(page.number, scale, bounds);
            if (tile.equals(requestedTile)) {
                return;
            }
            if (requestedTile != null) {
                requestedTile.cancelled = true;
            }
            tile.overlays.add(new Overlay(new Rect(bounds)));
            requestedTile = tile;
            tileRect = new RectF(visible);
            if (task != null) {
                task.dispose();
            }
            task = Observable.just(tile).observeOn(Schedulers.computation()).subscribe(new RenderConsumer(this, 3));
        }

        /** Cuts the overlay's part out of the rendered tile. */
        public Bitmap renderOverlay(Overlay overlay, Bitmap bitmap, Rect tileBounds, int pageWidth, int pageHeight) {
            Rect part = new Rect(overlay.bounds);
            if (!part.intersect(tileBounds)) {
                return null;
            }
            int left = part.left - tileBounds.left;
            int top = part.top - tileBounds.top;
            int width = Math.min(part.width(), bitmap.getWidth() - left);
            int height = Math.min(part.height(), bitmap.getHeight() - top);
            if (width <= 0 || height <= 0) {
                return null;
            }
            return Bitmap.createBitmap(bitmap, left, top, width, height);
        }

        public void draw(Canvas canvas) {
            Tile tile = lastRenderedTile;
            if (tile == null || tileRect == null || !tile.equals(requestedTile) || !renderView.hasRenderState()) {
                return;
            }
            for (Overlay overlay : tile.overlays) {
                Bitmap image = overlay.image;
                if (image != null && !image.isRecycled()) {
                    canvas.drawBitmap(image, tileRect.left, tileRect.top, renderView.bitmapPaint);
                }
            }
        }

        public void clear() {
            if (task != null) {
                task.dispose();
                task = null;
            }
            if (requestedTile != null) {
                requestedTile.cancelled = true;
            }
            requestedTile = null;
            lastRenderedTile = null;
        }
    }

    /** Where rendered tiles of the view's issue are kept. */
    public static File getTileCacheDir(BaseRenderView view) {
        String key = view.loader != null && view.loader.issue != null ? view.loader.issue.getIssueKey() : "unknown";
        File dir = StorageUtils.getSubdirectory("tiles/" + key);
        dir.mkdirs();
        return dir;
    }

    public static void saveTileToCache(BaseRenderView view, Bitmap bitmap, File file) throws java.io.IOException {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
