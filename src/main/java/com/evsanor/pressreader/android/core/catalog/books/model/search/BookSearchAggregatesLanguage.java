package com.evsanor.pressreader.android.core.catalog.books.model.search;

/** Asks a books search to count its books per language: how many languages, in what order. */
public class BookSearchAggregatesLanguage {
    public Integer limit;
    public String order;
    public boolean enabled;

    public BookSearchAggregatesLanguage(Integer limit, String order, boolean enabled) {
        this.limit = limit;
        this.order = order;
        this.enabled = enabled;
    }
}
