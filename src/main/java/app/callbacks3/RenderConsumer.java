/*
 * An RxJava consumer whose kind, fixed at construction, picks what to do with each value for its
 * target. Kind 3 renders one page tile into a bitmap. It reuses a cached tile file or renders the
 * PDF slice, adds a watermark layer and draws overlays, then invalidates the view. That path
 * shares renderingTile, requestedTile, lastRenderedTile and tileBitmap with the renderer, and does
 * its document access inside a lock on the renderer. The other kinds refresh panels, update
 * service reachability, reload library issues, append radio articles, update toggle state or post
 * error states to view models.
 */
package app.callbacks3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import ep.odyssey.PdfDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import app.article.presenter.ArticlePresenter;
import app.ixdadex.IxdaDexViewModel;
import app.catalog.ArticleSearchViewModel;
import app.core.ReachabilityMonitor;
import app.core.Resource;
import app.content.ContentViewModel;
import app.di2.AppContainer;
import accounts.ActionDispatcher;
import loaders.ArticleLoader;
import app.download.MyLibraryCatalog;
import app.home2.SearchViewModel2;
import app.library.MyLibraryViewModel;
import reader.ReaderEvent;
import app.viewmodel.ToggleViewModel;
import events.ServiceFlag;

public final class RenderConsumer implements io.reactivex.functions.Consumer {

    /**
     * Values 0 to 8 each have a case, and every other value updates the toggle view model.
     */
    public final int kind;

    public final Object target;

    public RenderConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        if (kind == 0) {
            NewspaperView newspaperView = (NewspaperView) this.target;
            ReaderEvent result = (ReaderEvent) obj;
            String str = NewspaperView.pendingArticleId;
            // The reader event's contents are not read; any event refreshes the panels.
            newspaperView.refreshPanels();
        } else if (kind != 1) {
            if (kind != 2) {
                if (kind == 3) {
                    BaseRenderView.TileRenderer renderer = (BaseRenderView.TileRenderer) this.target;
                    BaseRenderView.Tile tile = (BaseRenderView.Tile) obj;
                    int task = BaseRenderView.TileRenderer.RENDER_TILE;
                    boolean reuseBitmap = false;
                    // Only a non-null tile inside the viewport is handled; otherwise nothing
                    // happens, not even an invalidate.
                    if (tile != null && renderer.isTileVisible(tile, renderer.viewport)) {
                        ArticleLoader articleLoader = renderer.renderView.loader;
                        // Returns early when the page document is not loaded, the tile was the
                        // last one rendered, it is being rendered now, or it is no longer the
                        // requested tile, so duplicates and stale requests are dropped.
                        if (!(articleLoader != null && articleLoader.getDocument(tile.page, true) != null) || tile.equals(renderer.lastRenderedTile) || tile.equals(renderer.renderingTile) || !tile.equals(renderer.requestedTile)) {
                            return;
                        }
                        // Priority 1 is Thread.MIN_PRIORITY, and the thread keeps it after this
                        // call.
                        Thread.currentThread().setPriority(1);
                        // Marks the tile as in progress, so a second request for it returns at the
                        // check above; the finally block clears it.
                        renderer.renderingTile = tile;
                        try {
                        PdfDocument document = renderer.renderView.loader.getDocument(tile.page, true);
                        // The page size at the tile's scale, passed to renderOverlay; for example,
                        // a page 600 wide at scale 2.0 gives 1200.
                        int width = (int) (document.getWidth(tile.page) * tile.scale);
                        int height = (int) (document.getHeight(tile.page) * tile.scale);
                        int viewWidth = renderer.renderView.getWidth();
                        int viewHeight = renderer.renderView.getHeight();
                        Bitmap bitmap = null;
                        // Before the view has a size, no bitmap is made and nothing is drawn, but
                        // postInvalidate still runs.
                        if (viewWidth > 0 && viewHeight > 0) {
                            // Each side is rounded up to a multiple of 256 plus one more block. A
                            // height of 1000 gives ceil(3.9) + 1 = 5 blocks, or 1280, and a width
                            // of 720 gives 3 + 1 = 4 blocks, or 1024.
                            int bitmapHeight = ((int) (Math.ceil(viewHeight / 256.0f) + 1.0d)) * 256;
                            int bitmapWidth = ((int) (Math.ceil(viewWidth / 256.0f) + 1.0d)) * 256;
                            Bitmap currentBitmap = renderer.tileBitmap;
                            // The existing bitmap is kept when it is not recycled and matches
                            // both of the computed sides.
                            if (currentBitmap != null && !currentBitmap.isRecycled() && (renderer.tileBitmap.getWidth() == bitmapWidth && renderer.tileBitmap.getHeight() == bitmapHeight)) {
                                reuseBitmap = true;
                            }
                            if (!reuseBitmap) {
                                try {
                                    // The new bitmap is filled with -1, which is opaque white. If
                                    // allocation fails, even with OutOfMemoryError, it is logged
                                    // and bitmap stays null, so the tile is skipped.
                                    renderer.tileBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                                    new Canvas(renderer.tileBitmap).drawColor(-1);
                                    bitmap = renderer.tileBitmap;
                                } catch (OutOfMemoryError e2) {
                                    timber.log.Timber.e(e2);
                                } catch (Exception e3) {
                                    timber.log.Timber.e(e3);
                                }
                            } else {
                                bitmap = renderer.tileBitmap;
                            }
                        }
                        if (bitmap != null) {
                            // Checked again because requestedTile can change while the bitmap is
                            // prepared; on a mismatch the shared bitmap is recycled without
                            // drawing.
                            if (tile.equals(renderer.requestedTile)) {
                                boolean rendered = false;
                                // Document lookup, the release check and the rendering run while
                                // holding the renderer's lock.
                                synchronized (renderer) {
                                    PdfDocument pageDocument = renderer.renderView.loader.getDocument(tile.page, true);
                                    // A missing or released document leaves rendered false.
                                    if (pageDocument != null && !pageDocument.isReleased()) {
                                        // The watermark layer is a mutable copy of the same size,
                                        // cleared to transparent, so only the drawn text shows
                                        // when it is composited.
                                        Bitmap watermarkBitmap = bitmap.copy(bitmap.getConfig(), true);
                                        watermarkBitmap.eraseColor(0);
                                        Canvas watermarkCanvas = new Canvas(watermarkBitmap);
                                        Canvas tileCanvas = new Canvas(bitmap);
                                        // Repainted white so that a reused bitmap does not show
                                        // the previous tile.
                                        tileCanvas.drawColor(-1);
                                        Rect bounds = tile.bounds;
                                        File cacheDir = BaseRenderView.getTileCacheDir(renderer.renderView);
                                        File pageDir = new File(cacheDir, String.valueOf(tile.page));
                                        // The cache name holds the scale as a whole percent and
                                        // the bounds' string form, inside a directory per page;
                                        // scale 1.5 gives a name starting tile-150-. Locale.US
                                        // keeps the number's digits the same on every device.
                                        File tileFile = new File(pageDir, String.format(Locale.US, "tile-%.0f-%s", Float.valueOf(tile.scale * 100.0f), tile.bounds));
                                        boolean fromCache = false;
                                        // A previously cached tile is used instead of rendering the page again
                                        if (tileFile.exists() && tileFile.length() > 0L) {
                                            try {
                                                BitmapFactory.Options options = new BitmapFactory.Options();
                                                // The cached tile is decoded as RGB_565; a null
                                                // result or any throwable falls back to rendering
                                                // the page.
                                                options.inPreferredConfig = Bitmap.Config.RGB_565;
                                                Bitmap cachedBitmap = BitmapFactory.decodeFile(tileFile.getAbsolutePath(), options);
                                                if (cachedBitmap != null) {
                                                    tileCanvas.drawBitmap(cachedBitmap, 0.0f, 0.0f, null);
                                                    fromCache = true;
                                                }
                                            } catch (Throwable error) {
                                                timber.log.Timber.e(error);
                                            }
                                        }
                                        if (fromCache) {
                                            rendered = true;
                                        } else {
                                            try {
                                                long startTime = System.currentTimeMillis();
                                                boolean pageRendered = pageDocument.renderPageSliceToBitmapWithBackground(bitmap, tile.page, bounds.left, bounds.top, bounds.width(), bounds.height(), tile.scale, tile.scale, renderer.renderView.pageBackground);
                                                // A render taking more than 1000 ms counts as slow.
                                                boolean slowRender = System.currentTimeMillis() - startTime > 1000L;
                                                // The watermark is drawn only after a successful
                                                // render with watermarking enabled. Because the
                                                // cache write below follows it, a cached tile
                                                // already includes the watermark.
                                                if (pageRendered && AppContainer.getInstance().getAppConfiguration().watermark.enabled) {
                                                    Service service = AppContainer.getInstance().getServiceManager().findService(renderer.renderView.loader.issue.getServiceName());
                                                    String watermarkText = renderer.renderView.watermarkProvider.getWatermarkText(service);
                                                    // Watermark text is repeated on a 512px grid with a small random offset per cell
                                                    for (int column = 0; column < bitmap.getWidth() / 512 + 1; column++) {
                                                        for (int row = 0; row < bitmap.getHeight() / 512 + 1; row++) {
                                                            // x jitters by 0 to 49 in column 0 and by -50 to 49
                                                            // in later columns around column * 512. A bitmap
                                                            // 1024 wide gives 1024 / 512 + 1 = 3 columns.
                                                            float x = new Random().nextInt((column == 0 ? 0 : 50) + 50) - (column == 0 ? 0 : 50) + column * 512;
                                                            // The first row's baseline sits one text size down,
                                                            // so the text is not cut off at the top; y gets the
                                                            // same jitter as x.
                                                            float y = renderer.renderView.watermarkPaint.getTextSize() + row * 512;
                                                            int offset = new Random().nextInt((row == 0 ? 0 : 50) + 50);
                                                            watermarkCanvas.drawText(watermarkText, x, y + (offset - (row == 0 ? 0 : 50)), renderer.renderView.watermarkPaint);
                                                        }
                                                    }
                                                    tileCanvas.drawBitmap(watermarkBitmap, 0.0f, 0.0f, renderer.renderView.bitmapPaint);
                                                }
                                                // Only tiles that took long to render are written to the cache
                                                if (pageRendered && slowRender) {
                                                    try {
                                                        // A failed cache write is only logged and does not
                                                        // change the result.
                                                        BaseRenderView.saveTileToCache(renderer.renderView, bitmap, tileFile);
                                                    } catch (Throwable error) {
                                                        timber.log.Timber.e(error);
                                                    }
                                                }
                                                // An exception from rendering is logged and leaves
                                                // rendered false.
                                                rendered = pageRendered;
                                            } catch (Exception e) {
                                                timber.log.Timber.e(e);
                                            }
                                        }
                                    }
                                }
                                if (rendered) {
                                    boolean overlaysRendered = false;
                                    // Only overlays whose bounds intersect the tile get an image
                                    // from this bitmap. overlaysRendered turns true if at least
                                    // one image is produced.
                                    if (tile.overlays.size() > 0) {
                                        Iterator it = tile.overlays.iterator();
                                        while (it.hasNext()) {
                                            BaseRenderView.Overlay overlay = (BaseRenderView.Overlay) it.next();
                                            Rect rect = overlay.bounds;
                                            if (rect != null && Rect.intersects(tile.bounds, rect)) {
                                                overlay.image = renderer.renderOverlay(overlay, bitmap, tile.bounds, width, height);
                                                overlaysRendered |= overlay.image != null;
                                            }
                                        }
                                    }
                                    // The shared tileBitmap is recycled here and in the mismatch
                                    // branch, so the reuse check finds it unrecycled only after an
                                    // attempt that did not render.
                                    bitmap.recycle();
                                    // A tile is recorded as last rendered only when an overlay
                                    // image was made, a callback exists, and the tile is still
                                    // visible and not cancelled; any other tile can be rendered
                                    // again on a later request.
                                    if (overlaysRendered && renderer.callback != null && renderer.isTileVisible(tile, renderer.viewport) && !tile.isCancelled()) {
                                        renderer.lastRenderedTile = tile;
                                    }
                                }
                            } else {
                                bitmap.recycle();
                            }
                        }
                        } finally {
                            // Cleared even when rendering throws, so the tile can be requested
                            // again.
                            renderer.renderingTile = null;
                        }
                        // Runs after every visible tile that reaches this point, whether or not
                        // drawing succeeded.
                        renderer.renderView.postInvalidate();
                    }
                } else if (kind != 4) {
                    if (kind == 5) {
                        ArticleSearchViewModel articleSearchViewModel = (ArticleSearchViewModel) this.target;
                        Throwable error = (Throwable) obj;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(articleSearchViewModel, "this$0");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(error, "error");
                        String message = error.getMessage();
                        // A throwable without a message is posted with an empty string.
                        articleSearchViewModel.articlesLiveData.postValue(new Resource.ErrorState<>(message == null ? "" : message, false, null, 12));
                    } else if (kind != 6) {
                        if (kind != 7) {
                            if (kind != 8) {
                                // A null value is ignored; otherwise the value itself is unused
                                // and the model's current state is posted.
                                ToggleViewModel toggleViewModel = (ToggleViewModel) this.target;
                                Boolean bool = (Boolean) obj;
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(toggleViewModel, "this$0");
                                if (bool != null) {
                                    toggleViewModel.state.postValue(toggleViewModel.currentState());
                                }
                            } else {
                                ((ContentViewModel) this.target).handleError((Throwable) obj);
                            }
                        } else {
                            ArticlePresenter articlePresenter = (ArticlePresenter) this.target;
                            List list = (List) obj;
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(articlePresenter, "this$0");
                            ArrayList arrayList = articlePresenter.articles;
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(list, "radioArticles");
                            // Appends without the index search or empty check made when a radio
                            // playlist is built.
                            arrayList.addAll(list);
                        }
                    } else {
                        SearchViewModel2 searchViewModel2 = (SearchViewModel2) this.target;
                        Throwable error = (Throwable) obj;
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchViewModel2, "this$0");
                        timber.log.Timber.e(error);
                        // The error is logged, and the view model gets a localized server-contact
                        // message instead of the throwable's text.
                        searchViewModel2.bookResults.postValue(new Resource.ErrorState<>(searchViewModel2.resourcesManager.getString(R.string.error_contacting_server), true, null, 12));
                    }
                } else {
                    MyLibraryViewModel myLibraryViewModel = (MyLibraryViewModel) this.target;
                    // The event's contents are not read; any catalog change reloads the issues.
                    MyLibraryCatalog.CatalogChangedEvent catalogChangedEvent = (MyLibraryCatalog.CatalogChangedEvent) obj;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(myLibraryViewModel, "this$0");
                    // Issues load on the io scheduler and are delivered on the main thread to an
                    // ActionDispatcher of kind 8 over issuesList. Errors go to RxJava's default
                    // missing-handler.
                    myLibraryViewModel.observeIssues().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new io.reactivex.internal.observers.ConsumerSingleObserver<>(new ActionDispatcher(myLibraryViewModel.issuesList, 8), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING));
                }
            } else {
                IxdaDexViewModel ixdaDexViewModel = (IxdaDexViewModel) this.target;
                Throwable error = (Throwable) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ixdaDexViewModel, "this$0");
                // The loading-more flag is reset on error before logging.
                ixdaDexViewModel.loadingMore = false;
                timber.log.Timber.e(error);
            }
        } else {
            ReachabilityMonitor reachabilityMonitor = (ReachabilityMonitor) this.target;
            ServiceFlag serviceFlag = (ServiceFlag) obj;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(reachabilityMonitor, "this$0");
            // An event with no service is ignored entirely.
            if (serviceFlag.service != null) {
                boolean removed = false;
                // The set is its own lock, so only the removal is guarded.
                synchronized (reachabilityMonitor.reachableServices) {
                    if (reachabilityMonitor.reachableServices.remove(serviceFlag.service)) {
                        removed = true;
                    }
                }
                // Reachability is republished only when the service was actually in the set, but a
                // refresh is scheduled for any non-null service.
                if (removed) {
                    reachabilityMonitor.publishReachable();
                }
                ReachabilityMonitor.scheduleRefresh(reachabilityMonitor);
            }
        }
    }

}
