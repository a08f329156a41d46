package app.feed.model;

import items.ArticleResult;

/**
 * The title row over a group of results or feed rows (view type 24, the section_header cell);
 * type says which group it heads and so which title and "see all" label the cell shows.
 */
public class SearchHeader implements ArticleResult {
    public final SearchHeaderType type;

    public SearchHeader(SearchHeaderType type) {
        this.type = type;
    }

    @Override
    public int getViewType() {
        return 24;
    }

    @Override
    public String getKey() {
        return "header:" + type.name();
    }

    @Override
    public long getItemId() {
        return getKey().hashCode();
    }

    public enum SearchHeaderType {
        NEWSPAPER, HEADER, RSS, DOWNLOADED, BOOKMARKS, INTERESTS, SEARCH_PUBLICATIONS, SEARCH_INTERESTS,
        SEARCH_STORIES, SEARCH_BOOKS
    }
}
