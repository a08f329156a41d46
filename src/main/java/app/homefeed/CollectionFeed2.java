/*
 * Feed over the articles of one issue held by an IssueData. fetchFeed either downloads article
 * texts in the set language or reads the articles already in the issue data. ArticleGrouper then
 * turns them into section and article rows and sets loaded. isLocal reports loaded and refresh
 * clears it, so the feed counts as local only between a grouped load and the next refresh.
 */
package app.homefeed;

import com.evsanor.pressreader.android.core.Service;

import app.content.ArticleApi;

import app.di2.AppContainer;

import items.ArticleResult;

import app.issue.IssueData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import presenter.ArticleResultsCombiner;

import app.rx.RetryWithDelay;
import io.reactivex.Observable;
import io.reactivex.Single;

public final class CollectionFeed2 extends BaseFeed {
    public boolean loaded;
    public final IssueData source;

    public CollectionFeed2(Service service, IssueData issueData) {
        super(service);
        this.source = issueData;
    }

    // With a language set, article texts are requested in batches of 40 names; otherwise the issue data is used as is.
    @Override
    public final Observable<List<ArticleResult>> fetchFeed() {
        Single single;
        if (this.language != null) {
            ArrayList list = new ArrayList();
            // Sends one request per step of 40 over the article names. For example, 95 names give
            // offsets 0, 40 and 80, so three requests, each wrapped in RetryWithDelay(3, 2000).
            for (int offset = 0; offset < this.source.getArticleNames().size(); offset += 40) {
                HashSet hashSet = new HashSet(this.source.getArticleNameRange(offset));
                Service serviceByName = AppContainer.getInstance().getServiceManager().getServiceByName(this.source.getIssue().getServiceName());
                String language = this.language;
                HashMap<String, String> map = new HashMap<>();
                map.put("language", language);
                list.add(ArticleApi.fetchItems(serviceByName, hashSet, "text", map).retryWhen(new RetryWithDelay(3, 2000)));
            }
            // With no names the request list is empty, and Single.zip over no sources would not
            // yield a list, so an empty result is supplied directly.
            single = list.isEmpty() ? Single.just(new ArrayList<ArticleResult>()) : Single.zip(list, new ArticleResultsCombiner(this, 1));
        } else {
            IssueData issueData = this.source;
            Objects.requireNonNull(issueData);
            single = Single.fromCallable(issueData::getArticles);
        }
        return single.flatMapObservable(new ArticleGrouper(this));
    }

    @Override
    public final String getFeedKey() {
        return "";
    }

    @Override
    public final boolean isLocal() {
        return this.loaded;
    }

    @Override
    public final Observable<List<ArticleResult>> loadArticleTexts(List<? extends ArticleResult> list) {
        // No further text loading happens: the list is passed on as given.
        return Observable.just((List<ArticleResult>) list);
    }

    @Override
    public final void refresh() {
        this.loaded = false;
    }
}
