package app.homefeed;

import app.core.NetworkUtils;
import items.ArticleResult;

import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

/**
 * When online, a mapped page is run through PreloadCoversTask on the AndroidSchedulers.mainThread() scheduler. When
 * offline, the articles pass through unchanged.
 */
public final class HomeFeedRefresh implements Function<List<ArticleResult>, Observable<List<ArticleResult>>> {

    public final ArticleRequest owner;
    public final List data;

    public HomeFeedRefresh(ArticleRequest owner, List data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public Observable<List<ArticleResult>> apply(List<ArticleResult> articles) {
        if (!NetworkUtils.isConnected()) {
            return Observable.just(articles);
        }

        PreloadCoversTask refreshTask = new PreloadCoversTask(owner, data, articles);
        return Observable.fromCallable(refreshTask).subscribeOn(AndroidSchedulers.mainThread());
    }
}
