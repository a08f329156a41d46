package items;

/**
 * An advertising banner row; it takes a single grid column.
 */
public class Banner extends ListItem {
    public final Object placement;

    public Banner(Object placement) {
        this.placement = placement;
    }

    @Override
    public int getViewType() {
        return 1003;
    }
}
