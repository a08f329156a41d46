package com.evsanor.pressreader.android.core.catalog.books.model.search;

/** One language of the aggregates and its book count. */
public class BookSearchAggregatesLanguageResponse {
    public BookSearchAggregatesLanguageDataResponse data;
    public int count;
}
