/*
 * Enumerates five view modes: list, small grid, grid, newsstand and carousel.
 */
package app.filters;

public enum ViewMode {
    List,
    GridSmall,
    Grid,
    Newsstand,
    Carousel
}
