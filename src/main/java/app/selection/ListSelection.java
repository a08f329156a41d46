/*
 * Reports selected and total counts, and whether every given ArticleResult is contained.
 */
package app.selection;

import items.ArticleResult;

import java.util.List;

public interface ListSelection {
    int getSelectedCount();

    boolean containsAll(List<? extends ArticleResult> items);

    int getTotalCount();
}
