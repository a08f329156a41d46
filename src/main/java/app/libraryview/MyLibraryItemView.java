package app.libraryview;

import app.openflow.CloneableItem;

/**
 * A view that shows one library item (an issue being opened or downloaded). The open manager
 * keeps it weakly and asks it to refresh when its issue changes.
 */
public interface MyLibraryItemView {
    CloneableItem getMyLibraryGroupItem();

    void refresh();
}
