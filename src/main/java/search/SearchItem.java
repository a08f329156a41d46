package search;

/** One item of a search list from the server (a publication id, a search term): id and value are the same text. */
public final class SearchItem {
    public final String id;
    public final String value;

    public SearchItem(String value) {
        this.id = value;
        this.value = value;
    }
}
