/*
 * Fills the thumbnail and image URLs of a SearchViewModel from the active service, blocking on
 * each lookup in turn, so it belongs on a background scheduler. With no active service, both
 * fields keep their values.
 */
package app.home2;

import com.evsanor.pressreader.android.core.Service;

import app.content.ContentUrls;
import app.di2.AppContainer;

import io.reactivex.functions.Action;

public final class ThumbnailRunnable implements Action {
    public final SearchViewModel outer;

    @Override
    public final void run() {
        SearchViewModel outer = this.outer;
        Service service = AppContainer.getInstance().getServiceManager().getActiveService();
        if (service != null) {
            Object thumbnail = ContentUrls.getThumbnailUrl(service).blockingGet();
            outer.thumbnailUrl = (String) thumbnail;
            outer.imageUrl = (String) ContentUrls.getImageUrl(service).blockingGet();
        }
    }

    public ThumbnailRunnable(SearchViewModel outer) {
        this.outer = outer;
    }
}
