package com.evsanor.pressreader.android.core.catalog.books.model.search;

/** One category of the aggregates and its book count. */
public class BookSearchAggregatesCategoryResponse {
    public BookSearchAggregatesCategoryDataResponse data;
    public Integer count;
}
