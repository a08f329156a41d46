/*
 * Makes sure a page thumbnail file exists at pageSlider.imageHeight, rendering it from a PDF held
 * by the ArticleLoader when the file is empty. It works as an RxJava Single that emits the page
 * itself. Success is judged by file length, not by a returned bitmap; on success the page number
 * goes into pageSlider.requestedPages and the false-variant thumbnail is deleted. While the
 * emitter is not disposed, the page is emitted even when rendering failed.
 */
package app.pageslider.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.download.Issue;
import app.issue.IssuePage;

import app.thumbnail.PageRenderer;

import com.evsanor.pressreader.android.pageslider.PageSliderController;

import ep.odyssey.PdfDocument;

import java.io.File;

import logging.Logger2;

import loaders.ArticleLoader;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class PdfPageBitmapLoader implements SingleOnSubscribe<IssuePage> {

    public final PageSliderController pageSlider;
    public final ArticleLoader pdfCache;
    public final IssuePage page;

    public PdfPageBitmapLoader(PageSliderController pageSlider, IssuePage page, ArticleLoader pdfCache) {
        this.pageSlider = pageSlider;
        this.page = page;
        this.pdfCache = pdfCache;
    }

    @Override
    public final void subscribe(SingleEmitter<IssuePage> emitter) throws Exception {
        File thumbnail = null;
        try {
            thumbnail = page.layout.getIssue().getThumbnailFileWithSize(true, page.number, pageSlider.imageHeight);
            SingleEmitter<IssuePage> pageEmitter = emitter;
            if (pageEmitter.isDisposed()) {
                return;
            }
            // File.length returns 0 for a missing file, so this covers both missing and empty
            // thumbnails.
            if (thumbnail.length() == 0) {
                Issue issue = page.layout.getIssue();
                if (pdfCache.hasPdf(page.number)) {
                    PdfDocument pdf = pdfCache.getPdf(page.number);
                    if (pdf == null) {
                        // This return still reaches finally, which emits the page without
                        // recording it, since the file stays empty.
                        return;
                    }
                    PageRenderer.RenderOptions options = new PageRenderer.RenderOptions();
                    options.fromPdf = true;
                    options.pdfDocument = pdf;

                    options.bitmapOptions = new BitmapFactory.Options();
                    options.bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;

                    if (pageEmitter.isDisposed()) {
                        return;
                    }

                    // The render writes into thumbnail, and its return value is ignored.
                    PageRenderer.renderPage(thumbnail, issue, page.number, null, 0, pageSlider.imageHeight, options);
                    if (thumbnail.length() == 0) {
                        boolean waiting = true;
                        try {
                            // Waits about three seconds in 1 ms steps and stops early on disposal.
                            // Both an interrupted sleep and disposal abandon the retry.
                            long end = 3000;
                            while (end > 0 && !pageEmitter.isDisposed()) {
                                end--;
                                Thread.sleep(1);
                            }
                        } catch (Throwable e) {
                            waiting = false;
                            Logger2.error(e);
                        }
                        if (pageEmitter.isDisposed()) {
                            waiting = false;
                        }
                        if (!waiting) {
                            return;
                        }
                        // Try again
                        PageRenderer.renderPage(thumbnail, issue, page.number, null, 0, pageSlider.imageHeight, options);
                    }
                    if (thumbnail.length() > 0) {
                        // Once the true-variant file has content, the false-variant file for the
                        // same page and height is removed.
                        File smallThumbnail = issue.getThumbnailFileWithSize(false, page.number, pageSlider.imageHeight);
                        if (smallThumbnail.exists()) {
                            smallThumbnail.delete();
                        }
                    }
                }
            }

        } catch (Throwable e) {
            Logger2.error(e);
        } finally {
            SingleEmitter<IssuePage> pageEmitter = emitter;
            if (!pageEmitter.isDisposed()) {
                // requestedPages is locked on itself; the page is emitted whether or not a file
                // was produced.
                if (thumbnail != null && thumbnail.length() > 0) {
                    synchronized (pageSlider.requestedPages) {
                        pageSlider.requestedPages.add(page.number);
                    }
                }
                pageEmitter.onSuccess(page);
            }
        }
    }
}
