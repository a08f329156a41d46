/*
 * Produces image files and bitmaps for article media. It turns a media URL into an absolute,
 * optionally scaled URL and downloads it into a shared cache, it cuts an article's image region
 * out of its page scan and caches that crop as a JPEG, and it stamps a play icon onto a video
 * thumbnail. The cache files are the only shared state: each file method returns an existing
 * non-empty file at once and otherwise rebuilds it. getImageFile relies on buildImageUrl for both
 * the download address and the cache file name.
 */
package app.article.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.issue.ArticleMedia;
import app.issue.IssuePage;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.content.NdRequest;
import app.core.NetworkUtils;
import app.core.StorageUtils;
import device.DeviceUtils;
import app.di2.AppContainer;
import logging.Logger2;
import app.thumbnail.CacheNames;
import app.thumbnail.PageRenderer;
import app.translation.Urls;

public final class ArticleImages2 {
    /**
     * Returns the downloaded image at the address from buildImageUrl, fetching it with the default
     * service only when it is not cached yet and the device is online. It returns null for an
     * empty URL, when offline with no cached copy, when the download reports failure, or on any
     * thrown error.
     */
    @Deprecated
    public static File getImageFile(ArticleMedia image, int width, boolean dynamicWidth) {
        if (!TextUtils.isEmpty(image.getUrl())) {
            try {
                String url = buildImageUrl(image, width, dynamicWidth);
                URL imageUrl = new URL(url);
                // The cache name is derived from the full URL, scale parameter included, so each
                // distinct requested width gets its own cache file.
                File targetFile = new File(StorageUtils.getSubdirectory("common"),
                        CacheNames.forUrl(imageUrl.toString()));
                // A non-empty file counts as a finished download and is returned without touching
                // the network.
                if (targetFile.length() > 0) {
                    return targetFile;
                }

                if (NetworkUtils.isConnected()) {
                    if (NdRequest
                            .downloadContent(AppContainer.getInstance()
                                            .getDataStorage()
                                            .getDefaultService(),
                                    url,
                                    targetFile))
                        return targetFile;
                }

            } catch (Throwable th) {
                // Any Throwable, including a malformed URL rejected by new URL, is logged, and the
                // method then falls through to return null.
                Logger2.log(th);
            }
        }
        return null;
    }

    /**
     * Builds the address to fetch for a media item. An empty or null URL is returned unchanged.
     * Otherwise a scale parameter may be appended, a protocol-relative URL gets an http scheme,
     * and any address that still lacks a scheme is prefixed with the default service's base URL.
     */
    public static String buildImageUrl(ArticleMedia image, int width, boolean dynamicWidth) {
        String url = image.getUrl();
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // The scale is only added when the caller asks for a dynamic width and both the requested
        // width and the media's region width are positive, so the division below never divides by
        // zero.
        if (dynamicWidth && image.rect != null && image.rect.width > 0 && width > 0) {
            StringBuilder str = new StringBuilder(url);
            str.append(url.contains("?") ? "&" : "?");
            int maxWidth = 400;
            // The scale is a whole-number percentage of the region width, capped at 400. For
            // example, width 300 over region width 150 gives 200, while width 1000 over region
            // width 100 gives 1000, which is capped to 400.
            str.append("scale=").append(Math.min(maxWidth, width * 100 / image.rect.width));
            url = str.toString();
        }

        if (url.startsWith("//")) {
            url = "http:" + url;
        }

        // This test runs after the scheme fix above, so a URL starting with // is never treated as
        // a relative path.
        if (!url.startsWith("http")) {
            Service service = AppContainer.getInstance().getDataStorage().getDefaultService();
            return Urls.INSTANCE.getBaseUrl(service)
                    + url;
        }
        return url;
    }

    /**
     * Returns a JPEG crop of the media's rectangle, cut from its page image and cached in the
     * issue directory. It returns null when the media or its rectangle is null, or when decoding,
     * cropping or writing fails.
     */
    public static File getCachedImageFile(ArticleMedia media, int size) {
        if (media == null || media.rect == null) return null;
        IssuePage page = media.article.pageLayout;
        int pageNumber = page.number;
        String cacheDir = "article_html_image/";

        // The name joins the issue id, the display title with path separators replaced by
        // underscores, the region guid, and the size. Any size other than 400 is stored as 100, so
        // requests for 200 and 100 share one file.
        File cacheFile = new File(media.article.paper.getIssueRecord()
                .getDirectory(cacheDir),
                String.format(Locale.US, "%s_%s_%s_%s",
                        media.article.paper.getIssueId(),
                        String.valueOf(media.article.getDisplayTitle()).replace(File.separatorChar, '_'),
                        media.regionGuid, size == 400 ? 400 : 100));
        if (cacheFile.exists() && cacheFile.length() != 0
        ) {
            return cacheFile;
        }

        Bitmap bitmap = null;
        try {
            // Only the 400 size tries the pages directory's background image first. Other sizes,
            // and a failed decode, go straight to the issue archive.
            if (size == 400 && media.article.paper.getIssueRecord().getPagesDirectory().exists()) {
                bitmap = PageRenderer.decodeBitmap(media.article.paper.getIssueRecord().getPagesDirectory(), "p" + pageNumber + "_bg.jpg");
            }

            // Fall back to the page image stored in the issue archive
            if (bitmap == null) {
                // The entries are tried in order: p<n>.jpg, then p<n>.png, then p<n>_bg.jpg. The
                // first one that exists is decoded.
                java.util.zip.ZipFile issueFile = new ZipFile(media.article.paper.getIssueRecord().getContentArchive());
                ZipEntry entry = issueFile.getEntry("p" + pageNumber + ".jpg");
                if (entry == null) entry = issueFile.getEntry("p" + pageNumber + ".png");
                if (entry == null) entry = issueFile.getEntry("p" + pageNumber + "_bg.jpg");
                BufferedInputStream bis = null;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A mutable result lets the foreground layer be drawn into the same bitmap.
                    options.inMutable = true;
                    bis = new BufferedInputStream(issueFile.getInputStream(entry));
                    bitmap = BitmapFactory.decodeStream(bis, null, options);
                    entry = issueFile.getEntry("p" + pageNumber + "_fg.png");
                    if (entry != null) {
                        // When the decoder ignores inMutable, the bitmap is copied into a mutable
                        // RGB_565 bitmap before drawing, because a Canvas can only draw into a
                        // mutable bitmap.
                        if (!bitmap.isMutable()) {
                            Bitmap acceptableBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                            bitmap.recycle();
                            bitmap = acceptableBitmap;
                        }
                        BufferedInputStream bisFg = null;
                        try {
                            bisFg = new BufferedInputStream(issueFile.getInputStream(entry));
                            Bitmap bitmapFg = BitmapFactory.decodeStream(bisFg);
                            // The foreground PNG is drawn at the origin over the background. If it
                            // fails to load, the error is logged and the background alone is
                            // cropped.
                            Canvas mergedCanvas = new Canvas(bitmap);
                            mergedCanvas.drawBitmap(bitmapFg, 0, 0, null);
                        } catch (OutOfMemoryError | Exception e) {
                            Logger2.log(e);
                        } finally {
                            if (bisFg != null)
                                try {
                                    bisFg.close();
                                } catch (IOException e) {
                                    Logger2.log(e);
                                }
                        }
                    }
                } finally {
                    if (bis != null)
                        try {
                            bis.close();
                        } catch (IOException e) {
                            Logger2.log(e);
                        }
                    try {
                        issueFile.close();
                    } catch (IOException e) {
                        Logger2.log(e);
                    }
                }
            }

            // Page rectangles are in layout units, so they are scaled by the image's pixel width
            // over the page width. For example, a 1200-pixel image of a 600-unit page gives 2.0.
            float scaleFactor = (float) bitmap.getWidth() / page.bounds.width;
            RectF articleImageRect = media.rect.toRectF(scaleFactor);
            // The right and bottom edges are clamped to the bitmap, and the left and top edges to
            // zero, so that createBitmap gets a region inside the source image.
            if (articleImageRect.right > bitmap.getWidth()) {
                articleImageRect = new RectF(articleImageRect.left,
                        articleImageRect.top,
                        bitmap.getWidth(),
                        articleImageRect.bottom);
            }
            if (articleImageRect.bottom > bitmap.getHeight()) {
                articleImageRect = new RectF(articleImageRect.left,
                        articleImageRect.top,
                        articleImageRect.right,
                        bitmap.getHeight());
            }
            if (articleImageRect.left < 0) {
                articleImageRect.left = 0;
            }
            if (articleImageRect.top < 0) {
                articleImageRect.top = 0;
            }
            Bitmap croppedImage = Bitmap.createBitmap(bitmap,
                    (int) articleImageRect.left,
                    (int) articleImageRect.top,
                    (int) articleImageRect.width(),
                    (int) articleImageRect.height());
            // The full page bitmap is released as soon as the crop exists. Only the crop is kept
            // until it has been written.
            bitmap.recycle();
            FileOutputStream fileOutputStream = new FileOutputStream(cacheFile);
            try {
                // JPEG quality 80. The stream is closed in finally, even if compression throws.
                croppedImage.compress(Bitmap.CompressFormat.JPEG, 80, fileOutputStream);
                croppedImage.recycle();
            } finally {
                fileOutputStream.close();
            }
            return cacheFile;
        } catch (OutOfMemoryError | Exception e) {
            Logger2.log(e);
        }
        return null;
    }

    /**
     * Draws the white video icon, 48 density-scaled pixels square, centred on the given bitmap.
     * The bitmap must be mutable, because a Canvas draws into it.
     */
    public static void drawVideoIconOverlay(Bitmap output) {
        Context context = AppContainer.getInstance().appContext;
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_video);

        int videoOverlaySize = (int) (48 * DeviceUtils.density);
        Bitmap buttonLayer = Bitmap.createBitmap(videoOverlaySize,
                videoOverlaySize,
                Bitmap.Config.ARGB_8888);
        Canvas buttonCanvas = new Canvas(buttonLayer);
        drawable.setBounds(0, 0, buttonCanvas.getWidth(), buttonCanvas.getHeight());
        // SRC_IN keeps the icon's alpha shape but replaces its colour with white.
        drawable.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));
        drawable.draw(buttonCanvas);

        // Both canvases are detached from their bitmaps once drawing is done, and the temporary
        // icon layer is recycled.
        buttonCanvas.setBitmap(null);

        Canvas canvas = new Canvas(output);

        // The icon's top-left corner is placed at half the leftover space. For example, a
        // 300-pixel-wide output with a 96-pixel icon starts at x 102.
        canvas.drawBitmap(buttonLayer, (canvas.getWidth() - videoOverlaySize) * 1.0f / 2f,
                (canvas.getHeight() - videoOverlaySize) * 1.0f / 2f,
                null);
        canvas.setBitmap(null);

        buttonLayer.recycle();

    }

}
