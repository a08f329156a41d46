package app.library;

import app.libraryview.MyLibraryItemView;

/**
 * A screen that follows one library item and is told when the library updated it (its refresh is
 * onLibraryUpdated).
 */
public interface MyLibraryCallback extends MyLibraryItemView {
    void onLibraryUpdated();

    @Override
    default void refresh() {
        onLibraryUpdated();
    }
}
