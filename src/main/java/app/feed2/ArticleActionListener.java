/*
 * Adds two callbacks to ArticleListener, keyed by search header type: one carrying a title and
 * date, one for a long click.
 */
package app.feed2;

import android.view.View;

import java.util.Date;

import app.feed.model.SearchHeader;

public interface ArticleActionListener extends ArticleListener {
    void onArticleDated(SearchHeader.SearchHeaderType searchHeaderType, View view, String title, Date date);

    void onItemLongClick(SearchHeader.SearchHeaderType searchHeaderType, View view);
}
