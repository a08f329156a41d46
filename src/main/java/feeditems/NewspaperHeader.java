package feeditems;

import java.util.Date;

import app.feed.model.SearchHeader;
import items.SearchHeaderItem;

/**
 * The header row above one newspaper's block on the home hub: the newspaper's title, and a
 * "see all" label that opens the newspaper (by cid) at its latest issue date. Shown by the hub's
 * section header cell (view type 15).
 */
public class NewspaperHeader extends SearchHeaderItem {
    public NewspaperHeader(SearchHeader.SearchHeaderType type, String title, String cid, Date latestIssueDate) {
        super(type, title, false, cid, latestIssueDate);
    }

    @Override
    public int getViewType() {
        return 15;
    }
}
