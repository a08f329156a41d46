package app.model;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import data.ItemList;

/**
 * The reader's collections as a list, with the profile they belong to (empty for the reader's own)
 * and the title to show over them.
 */
public class CollectionList extends ItemList<Collection> {
    public String profileId = "";
    public String title;

    public CollectionList(int initialCapacity) {
        super(initialCapacity);
    }

    public CollectionList(java.util.Collection<? extends Collection> collections) {
        super(collections);
    }
}
