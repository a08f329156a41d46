package app.publications.ui;

/**
 * Called with the search section that has just become selected.
 */
public interface SearchTypeListener {
    default void onSearchTypeChanged(SearchPagerAdapter.SearchSection searchSection) { onSectionSelected(searchSection); }

    /** The search screen's name for the same call (a "see all" link opened the section). */
    void onSectionSelected(SearchPagerAdapter.SearchSection searchSection);
}
