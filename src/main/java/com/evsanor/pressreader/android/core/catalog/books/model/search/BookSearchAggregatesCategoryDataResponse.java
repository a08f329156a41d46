package com.evsanor.pressreader.android.core.catalog.books.model.search;

/** A category of the books catalog. */
public class BookSearchAggregatesCategoryDataResponse {
    public Integer id;
    public String name;
    public String code;
}
