package app.publications.ui;

/**
 * Called with the search section that has just become selected.
 */
public interface SearchTypeListener {
    void onSearchTypeChanged(SearchPagerAdapter.SearchSection searchSection);
}
