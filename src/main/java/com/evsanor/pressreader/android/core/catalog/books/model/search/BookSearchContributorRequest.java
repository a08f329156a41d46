package com.evsanor.pressreader.android.core.catalog.books.model.search;

/** A range filter of a books search, from and to (a publication year range). */
public class BookSearchContributorRequest {
    public int from;
    public Integer to;

    public BookSearchContributorRequest(int from, Integer to) {
        this.from = from;
        this.to = to;
    }
}
