package app.feed.model;

/**
 * A lesser title row inside a group of search results (SearchSectionHolder): the large font, no
 * title or description text of its own and no "see all" label.
 */
public class SearchSubHeader extends SearchHeader {
    public SearchSubHeader(SearchHeaderType type) {
        super(type);
    }

    @Override
    public String getKey() {
        return "subheader:" + type.name();
    }
}
