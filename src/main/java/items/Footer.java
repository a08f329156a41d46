package items;

/**
 * The closing row of a list; it takes a single grid column.
 */
public class Footer extends ListItem {
    @Override
    public int getViewType() {
        return 1004;
    }
}
