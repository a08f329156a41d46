package app.newspapers;

import app.feed.holders.NewspaperCellHolder;
import catalog.Publication;
import com.evsanor.pressreader.android.reading.seltanix.views.NewspaperListView;

/**
 * The publication strip's selection listener of a newspaper cell: a publication chosen in the
 * strip becomes the cell's publication and its cover the cell's background.
 */
public final class NewspaperListListener implements NewspaperListView.ItemSelectionListener {
    public final NewspaperCellHolder holder;

    public NewspaperListListener(NewspaperCellHolder holder) {
        this.holder = holder;
    }

    public void onItemSelected(Publication publication) {
        if (publication == null || publication == holder.item) {
            return;
        }
        holder.item = publication;
        holder.loadImage(publication, true);
        holder.updateFavoriteState();
    }
}
