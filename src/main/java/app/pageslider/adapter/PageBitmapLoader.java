/*
 * Builds one page image for the page slider as an RxJava Single source. A thumbnail already on
 * disk is decoded first; otherwise PageRenderer draws the page, optionally from
 * pageSlider.zipFile, and a white placeholder replaces a render that returns null. The result
 * travels in a PageSliderController.CachedPage, whose stale flag depends on where the bitmap came
 * from and on pageSlider.articleLoader. Disposal is checked after each slow step, and only the
 * finally block emits the result and stores it in pageSlider.imageCache.
 */
package app.pageslider.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import app.issue.IssuePage;

import app.thumbnail.PageRenderer;

import com.evsanor.pressreader.android.pageslider.PageSliderController;

import java.io.File;
import java.util.zip.ZipFile;

import logging.Logger2;

import loaders.ArticleLoader;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class PageBitmapLoader implements SingleOnSubscribe {

    public final PageSliderController pageSlider;
    public final int pageIndex;
    public final IssuePage page;

    public PageBitmapLoader(PageSliderController pageSlider, IssuePage page, int pageIndex) {
        this.pageSlider = pageSlider;
        this.page = page;
        this.pageIndex = pageIndex;
    }

    @Override
    public final void subscribe(SingleEmitter emitter) {
        // Created before the try so that the finally block can still emit it when an exception
        // leaves its bitmap null.
        final PageSliderController.CachedPage cachedPage = new PageSliderController.CachedPage();
        cachedPage.page = page;
        try {
            PageRenderer.RenderOptions options = new PageRenderer.RenderOptions();
            options.shared = true;

            final ZipFile zipFile = pageSlider.zipFile;
            if (zipFile != null) {
                // Pages read from the small pages archive are decoded without subsampling
                if (pageSlider.document.getSmallPagesDir().getName().equals(new File(zipFile.getName()).getName())) {
                    options.bitmapOptions.inSampleSize = 0;
                }
            }

            SingleEmitter pageEmitter = emitter;
            // Each return below still passes through finally, and finally emits nothing once the
            // emitter is disposed.
            if (pageEmitter.isDisposed()) {
                return;
            }

            File thumbnail = pageSlider.document.getThumbnailFileWithSize(true, page.number, pageIndex);
            if (pageEmitter.isDisposed()) {
                return;
            }

            Bitmap thumbnailBitmap = null;
            boolean cached = false;
            // A missing or empty file switches to the false variant of the thumbnail path, which
            // is then passed to renderPage. If decoding throws or returns null, cached still ends
            // up true and renderPage receives the true-variant file instead.
            if (thumbnail.exists() && thumbnail.length() > 0) {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // RGB_565 uses two bytes per pixel, half the memory of ARGB_8888.
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                try {
                    thumbnailBitmap = BitmapFactory.decodeFile(thumbnail.getAbsolutePath(), opt);
                } catch (Throwable e) {
                    Logger2.error(e);
                }
                cached = true;
            } else {
                thumbnail = pageSlider.document.getThumbnailFileWithSize(false, page.number, pageIndex);
            }
            if (pageEmitter.isDisposed()) {
                return;
            }

            Bitmap bitmap;
            if (thumbnailBitmap != null) {
                bitmap = thumbnailBitmap;
            } else {
                bitmap = PageRenderer.renderPage(thumbnail, pageSlider.document, page.number, zipFile, 0, pageIndex, options);
            }
            if (pageEmitter.isDisposed()) {
                return;
            }

            final boolean restricted;
            if (bitmap == null) {
                // Force a dummy bitmap
                restricted = true;

                // pageIndex serves as the pixel height, and the width keeps the page's aspect
                // ratio: bounds 800x1000 with pageIndex 200 give a 160x200 bitmap.
                bitmap = Bitmap.createBitmap((int) (page.bounds.width * pageIndex * 1.0F / page.bounds.height), pageIndex, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
                canvas.drawColor(-1);
                cachedPage.complete = true;
            } else {
                restricted = false;
            }
            if (pageEmitter.isDisposed()) {
                return;
            }
            // Placeholder pages and pages without a cached thumbnail are marked stale
            final ArticleLoader restrictions = pageSlider.articleLoader;
            cachedPage.bitmap = bitmap;
            // Trace: a cached thumbnail with no article loader gives stale false. An uncached
            // render with a loader gives true, which is reset to false below if the loader has the
            // page's PDF. A placeholder has complete set, so it stays stale and skips the PDF
            // check.
            cachedPage.stale = restricted || !cached && restrictions != null;
            cachedPage.stale = cachedPage.stale || cachedPage.complete;
            if (restrictions != null && !cachedPage.complete) {
                if (restrictions.hasPdf(page.number)) {
                    cachedPage.stale = false;
                }
            }
        } catch (Throwable e) {
            Logger2.error(e);
        } finally {
            SingleEmitter pageEmitter = emitter;
            if (!pageEmitter.isDisposed()) {
                // A CachedPage without a bitmap, as after an exception, is still emitted but never
                // cached.
                if (cachedPage.bitmap != null) {
                    synchronized (pageSlider.imageCache) {
                        pageSlider.imageCache.put(page, cachedPage);
                    }
                }
                pageEmitter.onSuccess(cachedPage);
            }
        }
    }
}
