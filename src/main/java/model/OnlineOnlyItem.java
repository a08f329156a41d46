package model;

import items.ArticleResult;

/**
 * A feed item that only makes sense with a connection (it is left out of the feed while offline).
 */
public interface OnlineOnlyItem extends ArticleResult {
}
