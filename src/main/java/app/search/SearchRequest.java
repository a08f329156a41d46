package app.search;

import app.search4.SearchQuery;

/**
 * One article search as the article search view model receives it on its params stream: the query
 * (text and filters) whose first page is to be loaded.
 */
public final class SearchRequest {
    public final SearchQuery params;

    public SearchRequest(SearchQuery params) {
        this.params = params;
    }
}
