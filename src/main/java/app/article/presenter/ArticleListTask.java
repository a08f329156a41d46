/*
 * Callable that reads the results the presenter's feed provider has already loaded and turns them
 * into radio items through buildArticles; ArticlePresenter's constructor runs it inside a Single.
 */
package app.article.presenter;

import java.util.List;
import java.util.concurrent.Callable;

import items.ArticleResult;

public final class ArticleListTask implements Callable {
    public final ArticlePresenter presenter;

    @Override
    public final Object call() {
        ArticlePresenter articlePresenter = this.presenter;
        List<ArticleResult> list = articlePresenter.provider.getLoadedData();
        return articlePresenter.buildArticles(list);
    }

    public ArticleListTask(ArticlePresenter articlePresenter) {
        this.presenter = articlePresenter;
    }
}
