package app.feed.model;

import java.util.ArrayList;

import catalog.Publication;
import items.ListItem;

/**
 * A feed row of one publication with the publications shown beside it (the newspaper cell).
 */
public class NewspaperItem extends ListItem {
    public final Publication publication;
    public final ArrayList<Publication> items;

    public NewspaperItem(Publication publication, ArrayList<Publication> items) {
        this.publication = publication;
        this.items = items;
    }

    @Override
    public String getKey() {
        return "newspaper:" + publication.cid;
    }

    @Override
    public long getItemId() {
        return getKey().hashCode();
    }
}
