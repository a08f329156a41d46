package items;

import java.util.Date;

import app.feed.model.SearchHeader;

/**
 * A section header that carries its own title and a dated "see all" label (ModelViewHolder): the
 * label is hidden when there is nothing more to show, and a tap opens the group by key and date.
 */
public class SearchHeaderItem extends SearchHeader {
    public final String title;
    public final boolean hidden;
    public final String key;
    public final Date date;

    public SearchHeaderItem(SearchHeaderType type, String title, boolean hidden, String key, Date date) {
        super(type);
        this.title = title;
        this.hidden = hidden;
        this.key = key;
        this.date = date;
    }

    @Override
    public String getKey() {
        return "header:" + type.name() + ":" + key;
    }
}
