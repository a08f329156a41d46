package com.evsanor.pressreader.android.core.catalog.books.model.search;

/** Asks a books search to count its books per category; selectedId narrows the counts to one category. */
public class BookSearchAggregatesCategory {
    public Integer limit;
    public String order;
    public boolean enabled;
    public Integer selectedId;

    public BookSearchAggregatesCategory(Integer limit, String order, boolean enabled, Integer selectedId) {
        this.limit = limit;
        this.order = order;
        this.enabled = enabled;
        this.selectedId = selectedId;
    }
}
