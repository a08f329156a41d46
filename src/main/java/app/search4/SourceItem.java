/*
 * Row for one catalog publication. bindView shows the title and attaches a PopupRowClickListener
 * that carries this item, the publication and the code 1. It fills the description with the
 * formatted issue date, or hides the description when the publication has no date.
 */
package app.search4;

import android.view.View;

import com.evsanor.pressreader.android.search.SearchSourcesViewHolder;

import catalog.Publication;

import java.text.SimpleDateFormat;

public final class SourceItem extends SearchAdapter.ListItem {
    /**
     * Supplied by SearchAdapter.handleSources, which creates one formatter per rebuild and passes
     * the same instance to every source row.
     */
    public final SimpleDateFormat dateFormat;

    public final SearchAdapter adapter;


    public SourceItem(SearchAdapter searchAdapter, Object data, SearchAdapter.ItemType itemType, SimpleDateFormat simpleDateFormat) {
        searchAdapter.super(data, itemType);
        this.adapter = searchAdapter;
        this.dateFormat = simpleDateFormat;
    }


    @Override
    public final View bindView(View view) {
        SearchSourcesViewHolder sourceListItem = (SearchSourcesViewHolder) view;
        if (sourceListItem == null) {
            sourceListItem = new SearchSourcesViewHolder(this.adapter.getHostContext(), null);
        }
        Publication publication = (Publication) this.data;
        sourceListItem.getTxtTitle().setText(publication.title);
        sourceListItem.setOnClickListener(new PopupRowClickListener(this, publication, 1));
        // Visibility is set in both branches because a recycled view may still show another
        // publication's date. GONE, unlike INVISIBLE, also frees the line's space.
        if (publication.issueDate != null) {
            sourceListItem.getTxtDescription().setText(this.dateFormat.format(publication.issueDate));
            sourceListItem.getTxtDescription().setVisibility(View.VISIBLE);
        } else {
            sourceListItem.getTxtDescription().setVisibility(View.GONE);
        }
        return sourceListItem;
    }
}
