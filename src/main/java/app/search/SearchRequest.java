package app.search;

import app.search4.SearchQuery;

/**
 * One article search as the article search view model receives it on its params stream: the query
 * (text and filters) whose first page is to be loaded.
 */
public final class SearchRequest {
    public final SearchQuery params;

    /** The query under the paging callers' name (= params) and the page (0 for a new search). */
    public final SearchQuery query;
    public final int page;

    public SearchRequest(SearchQuery params) {
        this(params, 0);
    }

    public SearchRequest(SearchQuery params, int page) {
        this.params = params;
        this.query = params;
        this.page = page;
    }
}
