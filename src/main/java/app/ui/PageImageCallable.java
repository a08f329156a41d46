package app.ui;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

import app.thumbnail.PageRenderer;
import com.evsanor.pressreader.android.view.PagesView;

/**
 * Loads the image of one page (numbered from 1) of a downloaded issue for the page strip. A page
 * not on the device gives an empty image.
 */
public final class PageImageCallable implements Callable<Bitmap> {
    public final PagesView.ThumbnailPagesAdapter adapter;
    public final int pageNumber;

    public PageImageCallable(PagesView.ThumbnailPagesAdapter adapter, int pageNumber) {
        this.adapter = adapter;
        this.pageNumber = pageNumber;
    }

    @Override
    public Bitmap call() {
        Bitmap[] layers = PageRenderer.loadPageBitmaps(adapter.issue, pageNumber);
        if (layers != null && layers[0] != null) {
            return layers[0];
        }
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }
}
