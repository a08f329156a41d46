/*
 * Pairs the per-language and per-category count requests of a books search; the constructor stores
 * both as given, so a null part stays null.
 */
package com.evsanor.pressreader.android.core.catalog.books.model.search;

/** The aggregates a books search is asked for. */
public class BookSearchAggregatesRequest {
    public BookSearchAggregatesLanguage languages;
    public BookSearchAggregatesCategory categories;

    public BookSearchAggregatesRequest(BookSearchAggregatesLanguage languages, BookSearchAggregatesCategory categories) {
        this.languages = languages;
        this.categories = categories;
    }
}
