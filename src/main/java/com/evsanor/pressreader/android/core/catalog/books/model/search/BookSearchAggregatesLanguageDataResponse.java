package com.evsanor.pressreader.android.core.catalog.books.model.search;

/** A language of the books catalog. */
public class BookSearchAggregatesLanguageDataResponse {
    public String name;
    public String code;
}
