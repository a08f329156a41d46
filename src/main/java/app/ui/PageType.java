package app.ui;

/**
 * The kind of page a web content slot belongs to (issue pages, home, explore, library, order).
 */
public enum PageType {
    NONE, PAGE_0, PAGE_N1, HOME, EXPLORE, LIBRARY, ORDER;

    /** The page type's name in web content addresses and cache file names ("home", "page_0" ...). */
    public String getValue() {
        return name().toLowerCase(java.util.Locale.US);
    }

    /** The image width parameter of a page URL, boxed as the URL parameters take it. */
    public static Integer getCode(int width) {
        return width;
    }
}
