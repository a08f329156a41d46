/*
 * Loads the bitmap for one radio item and returns it wrapped in a Maybe. Online, it fetches the
 * item's image URL through Glide with a scale parameter from getImageSize and blocks until the
 * download ends. Offline, it finds the item's media in the owner's settings, works out a size
 * limit, and decodes a file taken from the issue's image folder or from ArticleImages2. The call
 * blocks on Glide's future, so it belongs on a background thread.
 */
package app.article.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import app.article.media.ArticleImages2;
import app.core.Maybe;
import app.core.NetworkUtils;
import app.di2.AppContainer;
import app.issue.Article;
import app.issue.ArticleMedia;
import app.issue.Issue;
import app.issue.LayoutRect;

import app.radio.RadioItem;

import com.bumptech.glide.Glide;

import device.DeviceUtils;

import ep.odyssey.PdfDocument;

import logging.Logger;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

public final class ArticleImageLoader implements Callable {
    public final ArticlePresenter2 owner;
    public final RadioItem article;

    public ArticleImageLoader(ArticlePresenter2 owner, RadioItem article) {
        this.owner = owner;
        this.article = article;
    }

    @Override
    public final Object call() throws InterruptedException, ExecutionException {

        // Stays null when the image URL is empty, so the online branch then wraps null.
        Bitmap image = null;
        Maybe result;
        if (NetworkUtils.isOnline()) {
            if (!TextUtils.isEmpty(article.imageUrl)) {
                final String url = article.imageUrl;
                // The scale parameter is joined with '?' or '&' depending on whether the URL
                // already has a query, e.g. img.jpg gets ?scale=150 and img.jpg?a=1 gets
                // &scale=150; both size arguments are Integer.MIN_VALUE, Glide's original-size
                // value, and get() waits for the decoded bitmap or throws ExecutionException.
                image = (Bitmap) Glide.with(AppContainer.getInstance().appContext.getApplicationContext())
                        .asBitmap()
                        .load(url + (!url.contains("?") ? '?' : '&') + "scale=" + getImageSize())
                        .submit(-2147483648, -2147483648).get();
            }
            result = Maybe.of(image);
        } else {
            ArticleMedia media = owner.settings.findMedia(article.mediaId);
            if (media != null) {
                // The limit starts at the settings' maxImageSize and is divided by screen density
                // when the media has no rect, or when its rect is square or landscape and at least
                // 150 wide; e.g. 600 at density 2 becomes 300, while narrow or portrait rects keep
                // 600.
                int maxSize = owner.settings.maxImageSize;
                LayoutRect mediaRect = media.rect;
                if (mediaRect != null) {
                    int width = mediaRect.width;
                    if ((mediaRect.height <= width) && (width >= 150)) {
                        maxSize = (int) (((float) maxSize) / DeviceUtils.density);
                    }
                } else {
                    maxSize = (int) (((float) maxSize) / DeviceUtils.density);
                }
                File imageFile = null;
                // Without a rect no file is looked up, so the result is Maybe.EMPTY.
                if (mediaRect != null) {
                    Article mediaArticle = media.article;
                    if (mediaArticle != null) {
                        Issue paper = mediaArticle.paper;
                        if (paper != null && paper.getIssueRecord() != null) {

                            File issueFolder = mediaArticle.paper.getIssueRecord().getSubFolder("article_html_image/");
                            // Locale.US keeps the formatted numbers in ASCII digits, so the same
                            // media always maps to the same file name.
                            imageFile = new File(issueFolder, String.format(Locale.US, "%s_%s_%s_w%sh%s",
                                    mediaArticle.paper.getIssueId(), mediaArticle.getDisplayTitle(), media.id, maxSize, 1));
                            // an existing non-empty file is used as it is
                            if (!(imageFile.exists() && imageFile.length() != 0)) {
                                // When that file is missing or empty, ArticleImages2 is asked for
                                // a file at maxSize, with a cached file at size 400 as fallback;
                                // on any throwable the error is logged and only the first lookup
                                // is retried.
                                try {
                                    PdfDocument.isPDFSupported();

                                    imageFile = ArticleImages2.getImageFile(media, maxSize, true);

                                    if (imageFile == null) {
                                        imageFile = ArticleImages2.getCachedImageFile(media, 400);
                                    }
                                } catch (Throwable e) {
                                    Logger.error(e);
                                    imageFile = ArticleImages2.getImageFile(media, maxSize, true);
                                }
                            }
                        } else {
                            imageFile = ArticleImages2.getImageFile(media, maxSize, true);
                        }
                    } else {
                        imageFile = ArticleImages2.getImageFile(media, maxSize, true);
                    }
                }
                // BitmapFactory.decodeFile gives null for a file it cannot decode, so such a file
                // still yields Maybe.of(null) rather than EMPTY.
                result = imageFile != null ? Maybe.of(BitmapFactory.decodeFile(imageFile.getAbsolutePath())) : Maybe.EMPTY;
            } else {
                result = Maybe.EMPTY;
            }
        }
        return result;
    }

    // scale in percent for the requested image, limited to 400
    private int getImageSize() {
        // Without an image rect the default of 150 is returned.
        int size = 150;
        Rect rect = article.imageRect;
        if (rect != null) {
            Point dpSize = DeviceUtils.getDisplaySize(AppContainer.getInstance().appContext.getApplicationContext());
            // Width fits the display minus 50, height fits half the display; e.g. a 1080x1920
            // display and a 500x400 rect give 1030/500 = 2.06 and 960/400 = 2.4, so the scale is
            // 206, while a tiny rect is capped at 400.
            float widthRatio = ((float) (dpSize.x - 50)) / ((float) rect.width());
            float heightRatio = (((float) dpSize.y) / 2.0F) / ((float) rect.height());
            size = Math.min(400, (int) (Math.min(widthRatio, heightRatio) * 100.0F));
        }
        return size;
    }
}
