package com.evsanor.pressreader.android.core.catalog.books.model.search;

/** The body of v1/books/search/continue: the key of the next page and its size. */
public class BookSearchContinuationRequestBody {
    public String continuationToken;
    public int limit;

    public BookSearchContinuationRequestBody(String continuationToken, int limit) {
        this.continuationToken = continuationToken;
        this.limit = limit;
    }
}
