package app.seltanix.scroll;

import app.issue.Article;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Moves the reader from an article to the next (direction 1) or previous (-1) one; the work it
 * starts is kept in disposables.
 */
public interface PageNavigator {
    void navigate(Article article, int direction, CompositeDisposable disposables);
}
