package filter.menu;

/**
 * A filter popup to show on the publications screens (plain, region, country, language, category
 * or book-category menu). The screens' view models post one to their menu state; the screen opens
 * the popup it describes.
 */
public abstract class FilterMenuBase {
    public FilterMenuBase() {
    }
}
