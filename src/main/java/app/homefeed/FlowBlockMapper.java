/*
 * Shared second step of loadArticleTexts for list feeds, chosen by kind: 0 expects a CategoryFeed
 * and runs CategoryLayoutTask, and any other value expects a SocialProfileFeed and runs
 * NewsLayoutTask. Online, that task runs on the main thread to set images on the given items, then
 * emits the result. Offline, the result passes through unchanged.
 */
package app.homefeed;

import app.core.NetworkUtils;

import java.util.List;
import java.util.Objects;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

public final class FlowBlockMapper implements Function {
    public final int kind;
    public final ListFeed feed;
    public final List items;

    public FlowBlockMapper(ListFeed listFeed, List list, int kind) {
        this.kind = kind;
        this.feed = listFeed;
        this.items = list;
    }

    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if kind 0 is paired with a feed of another
                // type.
                CategoryFeed categoryFeed = (CategoryFeed) this.feed;
                List categoryItems = this.items;
                List categoryResult = (List) obj;
                Objects.requireNonNull(categoryFeed);
                return !NetworkUtils.isConnected() ? Observable.just(categoryResult) : Observable.fromCallable(new CategoryLayoutTask(categoryFeed, categoryItems, categoryResult)).subscribeOn(AndroidSchedulers.mainThread());
            default:
                SocialProfileFeed socialProfileFeed = (SocialProfileFeed) this.feed;
                List profileItems = this.items;
                List profileResult = (List) obj;
                Objects.requireNonNull(socialProfileFeed);
                return !NetworkUtils.isConnected() ? Observable.just(profileResult) : Observable.fromCallable(new NewsLayoutTask(socialProfileFeed, profileItems, profileResult)).subscribeOn(AndroidSchedulers.mainThread());
        }
    }
}
