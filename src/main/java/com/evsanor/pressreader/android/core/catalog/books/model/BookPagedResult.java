package com.evsanor.pressreader.android.core.catalog.books.model;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One page of a books search: the books, the search's metadata (total, aggregates) and the key
 * that asks for the next page (null on the last page).
 */
public class BookPagedResult {
    public List<Book> items;
    public PagedResultMetadata metadata;
    public String nextPageKey;

    public BookPagedResult() {
    }

    /** Kotlin's default-argument form: a set bit of mask leaves that argument unset. */
    public BookPagedResult(List<Book> items, PagedResultMetadata metadata, String nextPageKey, int mask,
                           DefaultConstructorMarker marker) {
        this.items = items;
        this.metadata = metadata;
        this.nextPageKey = nextPageKey;
    }

    public List<Book> getItems() {
        return items == null ? Collections.<Book>emptyList() : items;
    }

    public List<Book> getBooks() {
        return getItems();
    }
}
