/*
 * Renders cached PNG thumbnails of page 1 of the issue's PDF after CoverTask finishes. It opens an
 * ArticleLoader, derives scale ratios from the display and page sizes, and calls
 * LibraryItemDownloader.renderPageThumbnail once or twice. Once opened, the loader is closed in
 * finally, and errors are only logged.
 */
package app.download;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import ep.odyssey.PdfDocument;

import app.core.TaskExecutor;
import device.DeviceUtils;
import app.di2.AppContainer;
import logging.Logger2;
import loaders.ArticleLoader;
import app.ui.ScreenMetrics;

public final class RenderCoverRunnable extends TaskExecutor.CancellableTask {
    public final LibraryItemDownloader downloader;

    public RenderCoverRunnable(final LibraryItemDownloader must) {
        this.downloader = must;
    }

    @Override
    public final void run() {
        ArticleLoader loader = null;
        try {
            // Deletion is checked before opening and again before the second render, so a deletion
            // mid-run skips the larger size.
            if (this.downloader.issue.isDeleted()) {
                return;
            }

            loader = new ArticleLoader(this.downloader.issue, false);
            PdfDocument doc = loader.getDocument(1);
            if (doc == null || doc.getPageCount() < 1) {
                return;
            }

            final Context context = AppContainer.getInstance().appContext;

            final Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            final int width = (int) doc.getWidth(1);
            final int height = (int) doc.getHeight(1);
            // Non-positive page sizes would yield empty bitmaps or division by zero in the ratios,
            // so they end the run.
            if (height <= 0) {
                return;
            }
            final int extraHeight = DeviceUtils.getExtraHeight(context);
            if (width <= 0) {
                return;
            }
            // Fits the shorter screen side, with extra height added to the height, to the page
            // width. A 1080 by 1920 screen with no extra height and a 540-wide page gives 2.0,
            // cached as page-200.
            LibraryItemDownloader.renderPageThumbnail(this.downloader, Math.min(extraHeight + metrics.heightPixels, metrics.widthPixels) / (float) width, loader);
            if (!this.downloader.issue.isDeleted()) {
                // Only size classes of 3 or more get a second render.
                if (DeviceUtils.sizeClass >= 3) {
                    float ratio;
                    if (AppContainer.getInstance().getServerConfig().isFitToWidth(this.downloader.issue.getCid())) {
                        // Fit-to-width scales the longer side to the page width.
                        ratio = Math.max(extraHeight + metrics.heightPixels, metrics.widthPixels) / (float) width;
                    } else {
                        final int n = 0;
                        int toolbarSpace;
                        if (!AppContainer.getInstance().getServerConfig().toolbarsHidden) {
                            toolbarSpace = ScreenMetrics.getTopHeight() + extraHeight + ScreenMetrics.getBottomHeight() + DeviceUtils.getInsetHeight(context);
                        } else {
                            toolbarSpace = n;
                        }
                        // The page height must fit the shorter side minus toolbar space (0 when
                        // hidden), and two pages must fit across the longer side. A 1200 by 1920
                        // screen with a 600 by 800 page gives min(1.5, 1.6) = 1.5.
                        ratio = Math.min(
                                (Math.min(extraHeight + metrics.heightPixels, metrics.widthPixels) - toolbarSpace) / (float) height,
                                Math.max(extraHeight + metrics.heightPixels, metrics.widthPixels) / (float) (width * 2)
                        );
                    }
                    LibraryItemDownloader.renderPageThumbnail(this.downloader, ratio, loader);
                }
            }
        } catch (final Throwable t) {
            Logger2.error(t);
        } finally {
            if (loader != null) {
                loader.close();
            }
        }
    }
}
