/*
 * Three shelf categories whose name() values are these exact lower-case strings.
 */
package shelves;

public enum ShelfCategory {
    featured,
    newreleases,
    justadded
}
