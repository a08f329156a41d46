/*
 * Click handler that moves the page navigator one step back from the given article, passing along
 * the composite disposable it was built with.
 */
package app.seltanix.scroll;

import android.view.View;

import app.issue.Article;
import io.reactivex.disposables.CompositeDisposable;

public final class PageBackListener implements View.OnClickListener {
    public final PageNavigator navigator;
    public final Article article;
    public final CompositeDisposable compositeDisposable;

    public PageBackListener(PageNavigator navigator, Article article, CompositeDisposable compositeDisposable) {
        this.navigator = navigator;
        this.article = article;
        this.compositeDisposable = compositeDisposable;
    }

    @Override
    public final void onClick(View v) {
        // -1 is the step; the clicked view itself is not used.
        navigator.navigate(article, -1, compositeDisposable);
    }
}
