package com.evsanor.pressreader.android.core.catalog.books.model;

import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchAggregatesResponse;

/** What a books search reports beside its page: the total count and the language/category aggregates. */
public class PagedResultMetadata {
    public Integer total;
    public BookSearchAggregatesResponse aggregates;

    public Integer getTotalCount() {
        return total;
    }
}
