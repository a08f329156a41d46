package menu;

/**
 * The article menu's "save to collection" row: a FeedSection whose selected state shows that the
 * article is saved in a collection. Its description holds the collection names (empty when none);
 * a tap runs the given action.
 */
public class CollectionMenuItem extends FeedSection {

    public CollectionMenuItem(String title, String description, ClickListener clickListener) {
        super(0, 0, title, description, clickListener);
    }

    /** Marks the row as saved (article.hasIds()) or not. */
    public void setChecked(boolean checked) {
        setSelected(checked);
    }
}
