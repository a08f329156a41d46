package com.evsanor.pressreader.android.core.catalog.books.model.search;

import java.util.List;

/** The counts a books search sends back, per language and per category. */
public class BookSearchAggregatesResponse {
    public List<BookSearchAggregatesLanguageResponse> languages;
    public List<BookSearchAggregatesCategoryResponse> categories;
}
