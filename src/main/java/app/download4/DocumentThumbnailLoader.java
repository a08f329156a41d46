/*
 * Supplies the cover thumbnail and the tap behavior for one document shown as a list item. The
 * cover address is the base URL plus the document's thumbnail image id, which PageUrlBuilder
 * splits into URL and query. Each downloaded bitmap is then scaled by transform before the
 * inherited filter runs. The click action wraps a DownloadStateTracker whose callback starts,
 * cancels or opens the document depending on its current download status. onItemClick logs a view
 * and opens the document directly.
 */
package app.download4;

import io.reactivex.disposables.CompositeDisposable;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.annotation.Nullable;

import app.callbacks3.BaseActivity;
import app.core.PageUrlBuilder;
import app.di2.AppContainer;
import app.openflow.OpenNewspaperHelper;
import app.tracking.AnalyticsService;
import app.util.ImageSizes;

import layouts.BaseArticleLayout;

import catalog.Publication;

import com.evsanor.pressreader.android.publications.model.Document;

import kotlin.Pair;
import kotlin.Unit;

import thumbnail.ThumbnailSource;

public final class DocumentThumbnailLoader extends BaseArticleLayout {
    public final Document document;
    public final AnalyticsService analyticsTracker;
    public final PageUrlBuilder thumbnailRenderer;
    /**
     * Page number reported to analytics when the item is tapped.
     */
    public final int pageNumber;

    /**
     * The base class receives a Publication built from the document, so inherited members such as
     * newspaper describe this same item.
     */
    public DocumentThumbnailLoader(CompositeDisposable subscription, String baseUrl,
                                    int quality, int density,
                                   Document document, int pageNumber) {
        // 256 lets the ninth constructor argument take its default value
        super(Publication.fromDocument(document),
                subscription,
                baseUrl, quality, density, false, false, false, null, 256);
        this.document = document;
        this.pageNumber = pageNumber;
        analyticsTracker = AppContainer.getInstance().analyticsTracker;
        thumbnailRenderer = new PageUrlBuilder();
    }

    @Override
    public final DownloadStateTracker createClickAction() {
        // No BooksRepository is passed, so the tracker's book-availability check never yields
        // Cloud for this document.
        return new DownloadStateTracker(
                newspaper, subscription, null, ((activity, v, state) -> {
            // Cloud starts a download, Downloading cancels it, and every other status opens the
            // item. The null checks make a tap with no issue record do nothing in the first two
            // cases.
            switch (state.status) {
                case Cloud:
                    if (state.item != null) {
                        state.item.startDownload();
                    }
                    break;
                case Downloading:
                    if (state.item != null) {
                        state.item.cancelDownload();
                    }
                    break;
                default:
                    // Builds a fresh Document that carries the newspaper's cid and this document's
                    // other fields, then starts the matching item.
                    OpenNewspaperHelper.getOrCreateItem(new Document(
                            newspaper.getCid(), document.getTitle(), document.getLanguage(),
                            document.getReadingDirection(), document.getOwnerId(),
                            document.getThumbnail(), document.getFormats()
                    )).start(false);
                    break;
            }
            return Unit.INSTANCE;
        }));
    }

    @Nullable
    @Override
    public final Bitmap transform(final Bitmap src) {
        // Scales to a height of quality and keeps the aspect ratio. For example, a 400x600 source
        // with quality 300 gives ratio 0.5 and a size of 200x300. With density 400 the minimum
        // width is 280, so the width becomes 280 and the height 300*280/200 = 420, still a 2:3
        // shape.
        float ratio = (float)quality / src.getHeight();
        int width = (int)(src.getWidth() * ratio);
        int height = quality;

        // Widen narrow covers to at least 70% of the density value, keeping the aspect ratio
        int minWidth = (int)(density * 0.7);
        if (width < minWidth) {
            height = (int)((float) height * minWidth / width);
            width = minWidth;
        }

        Bitmap processed = Bitmap.createScaledBitmap(src, width, height, false);
        return applyFilter(processed);
    }

    @Override
    public final Object loadCover() {
        PageUrlBuilder renderer = this.thumbnailRenderer;

        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl);
        Document.Thumbnail thumbnail = document.getThumbnail();
        // No thumbnail means no cover source is returned.
        if (thumbnail == null) {
            return null;
        }
        sb.append(thumbnail.getImageId());

        // Requests a thumbnail width derived from density; a null result from the split means no
        // cover is returned.
        Pair<?, ?> url = renderer.splitUrlAndQuery(sb.toString(),
                new PageUrlBuilder.UrlParameters(
                        newspaper.getCid(),
                        null,
                        null,
                        null,
                        null,
                        null,
                        ImageSizes.thumbnailWidth(density),
                        null, 446));

        if (url == null) {
            return null;
        }
        // The two parts of the split pair are passed in order, both cast to String.
        return ThumbnailSource.createWithThumbnail((String) url.getFirst(), (String) url.getSecond());
    }

    @Override
    public final void onItemClick(Context context, View view, boolean flag) {
        // The context must be a BaseActivity, because it is cast to Activity for tracking and to
        // BaseActivity for opening. The view is logged before the document opens.
        analyticsTracker.trackDocumentView((Activity)context, pageNumber, document.getTitle());
        OpenNewspaperHelper.openDocument((BaseActivity)context, document);
    }
}
