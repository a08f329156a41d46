package app.content;

/**
 * Sort order enum
 */

public enum SortOrder {
    /**
     * Only two orders exist. Ordinals follow this declaration order.
     */
    Relevance, Date
}
