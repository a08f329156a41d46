/*
 * Receives the image URL computed for an interest cell and asks the presenter's image loader to
 * fetch it. It passes along a setter that places the bitmap on the cell.
 */
package app.publications.search;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestCell;

import kotlin.jvm.internal.Intrinsics;

public final class InterestCellImageConsumer implements io.reactivex.functions.Consumer {
    public final SearchResultsInterestCell cell;
    public final int cellTag;
    public final InterestCellImageLoader presenter;
    public final int width;

    public InterestCellImageConsumer(SearchResultsInterestCell cell, int cellTag, InterestCellImageLoader interestCellImageLoader, int width) {
        this.cell = cell;
        this.cellTag = cellTag;
        this.presenter = interestCellImageLoader;
        this.width = width;
    }
    // Loads the image only if the cell still shows the same item
    @Override
    public void accept(Object obj) {
        String imageUrl = (String) obj;

        // Cells are recycled, so the tag comparison drops URLs that arrive after the cell was
        // rebound to another item. A null URL or a missing loader also skips loading.
        if (imageUrl != null && Intrinsics.areEqual(cell.getTag(), cellTag)) {
            InterestCellImageLoader.ImageLoader imageLoader = presenter.listener;
            if (imageLoader != null) {
                // The setter checks the tag again when the bitmap arrives, since the cell may be
                // rebound during the download.
                imageLoader.loadImage(imageUrl, width, new InterestCellImageSetter(cell, cellTag));
            }
        }
    }
}
