package ui;

/**
 * A row of the reader's option menus that shows as selected (checked) while its option is in
 * effect; the reader clears it before it changes the option.
 */
public class ViewItem {
    public final int id;
    public boolean selected;

    public ViewItem(int id, boolean selected) {
        this.id = id;
        this.selected = selected;
    }
}
