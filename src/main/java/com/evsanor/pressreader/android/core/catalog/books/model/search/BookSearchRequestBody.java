/*
 * Carries a whole books search request as public fields: the text query, the author, category and
 * language ids, the year ranges, the sort, the page size, the shelves, an optional continuation
 * token and the aggregates to count. The single constructor copies each argument straight into its
 * field.
 */
package com.evsanor.pressreader.android.core.catalog.books.model.search;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import shelves.ShelfCategory;

/** The body of v1/books/search: text, filters, page size, shelves and the aggregates to count. */
public class BookSearchRequestBody {
    public String query;
    public List<String> authorIds;
    public List<Integer> categoryIds;
    public List<Integer> languageIds;
    public List<BookSearchContributorRequest> years;
    public String sort;
    /**
     * The page size is a primitive, so unlike the other fields it can't be null and is 0 when the
     * caller passes 0.
     */
    public int limit;
    public List<? extends ShelfCategory> shelves;
    public String continuationToken;
    public BookSearchAggregatesRequest aggregates;

    /** Kotlin's default-argument form: a set bit of mask leaves that argument unset. */
    public BookSearchRequestBody(String query, List<String> authorIds, List<Integer> categoryIds, List<Integer> languageIds,
                                 List<BookSearchContributorRequest> years, String sort, int limit,
                                 List<? extends ShelfCategory> shelves, String continuationToken,
                                 BookSearchAggregatesRequest aggregates, int mask, DefaultConstructorMarker marker) {
        // Each field takes the passed value. mask and marker are not read here, so no default
        // replaces an argument the caller left null.
        this.query = query;
        this.authorIds = authorIds;
        this.categoryIds = categoryIds;
        this.languageIds = languageIds;
        this.years = years;
        this.sort = sort;
        this.limit = limit;
        this.shelves = shelves;
        this.continuationToken = continuationToken;
        this.aggregates = aggregates;
    }
}
