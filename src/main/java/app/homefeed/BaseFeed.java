/*
 * Base of every feed. Subclasses supply fetchFeed, getFeedKey, isLocal and refresh, and load()
 * runs fetchFeed's rows through page mappers and ends in FeedItemsAppender. The feed keeps two
 * lists side by side: items holds every row, including sections, and articles holds only the
 * Article objects behind article rows. fillArticleData and loadArticleTexts find articles whose
 * content is missing, fetch them through ArticleApi with the feed's key, language and parameters,
 * and merge them back. Changes to articles reach the listener as a copied list wrapped in an
 * ArticleLoaded event.
 */
package app.homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ProfileCallbackDispatcher;
import com.evsanor.pressreader.android.core.analytics.customprofiles.TaskCallbackHandler;

import app.content.ArticleApi;
import app.ixdadex.ArticleEvent;
import app.ixdadex.IxdaDexViewModel;
import app.auth.register.ResultCallable;
import app.auth.register.ServiceAuthCallback;
import app.catalog.CatalogResponseMapper;
import app.core.NetworkUtils;
import model.ArticleItem;
import items.ArticleResult;
import items.SectionItem;
import json.JsonUtils;
import loaders.FeedPageLoader;
import app.issue.Article;
import app.issue.HomeFeedEntry;
import app.mvi.ArticleFeedState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;

public abstract class BaseFeed {
    public FeedListener listener;

    /** The listener told when the feed has loaded (= listener). */
    public FeedListener getOnLoadedListener() {
        return listener;
    }

    public void setOnLoadedListener(FeedListener onLoadedListener) {
        this.listener = onLoadedListener;
    }
    /**
     * Each processor is run on every article row that passes through loadArticleTexts, in the
     * order they were added.
     */
    public ArrayList<ArticleProcessor> articleListeners = new ArrayList<>();
    /**
     * Every loaded row, sections included, kept in page order. removeArticle and clearItems keep
     * it in step with articles.
     */
    public List<ArticleResult> items = new ArrayList();
    public List<Article> articles = new ArrayList();
    public Service service;
    /**
     * Called by notifyPage with the raw page, a kind and an offset. ArticleDataMerger passes kind
     * 1 at offset 0.
     */
    public io.reactivex.functions.Function3<JsonArray, Integer, Integer, kotlin.Unit> pageCallback;
    /**
     * Sent as the "language" request parameter by fetchArticles. It stays null until setLanguage
     * is called.
     */
    public String language;

    public interface FeedListener {
    }

    public abstract Observable<List<ArticleResult>> fetchFeed();

    public abstract String getFeedKey();

    public abstract boolean isLocal();

    public abstract void refresh();

    public void onArticleChanged(Article article) {
    }

    public void onRefresh() {
    }

    public HashMap<String, String> createParams() {
        return new HashMap<>();
    }

    public BaseFeed(Service service) {
        this.service = service;
    }

    /**
     * Takes link ids that none of an article's hyperlinks resolve. An entry counts as resolved
     * when its id equals a hyperlink's headline.
     */
    public Observable<List<ArticleResult>> loadArticleTexts(List<? extends ArticleResult> list) {
        HashSet hashSet = new HashSet();
        Iterator<? extends ArticleResult> it2 = list.iterator();
        while (it2.hasNext()) {
            ArticleResult next = it2.next();
            if (next instanceof ArticleItem) {
                Article article = ((ArticleItem) next).article;
                Iterator<ArticleProcessor> it3 = this.articleListeners.iterator();
                while (it3.hasNext()) {
                    it3.next().process(article);
                }
                if (article.feedLinks != null) {
                    Iterator<HomeFeedEntry> it4 = article.feedLinks.iterator();
                    while (it4.hasNext()) {
                        HomeFeedEntry next2 = it4.next();
                        // When the article has no hyperlinks list, this stays true, so every one
                        // of its feed links is requested.
                        boolean missing = true;
                        ArrayList arrayList = article.hyperlinks;
                        if (arrayList != null) {
                            Iterator it5 = arrayList.iterator();
                            while (true) {
                                if (!it5.hasNext()) {
                                    break;
                                } else if (next2.id.equals(((Article) it5.next()).headline)) {
                                    missing = false;
                                    break;
                                }
                            }
                        }
                        if (missing) {
                            hashSet.add(next2.id);
                        }
                    }
                }
            }
        }
        // Offline, or when nothing is missing, the input list is emitted unchanged, with no
        // request.
        if (!hashSet.isEmpty() && NetworkUtils.isConnected()) {
            return new SingleMap<>(fetchArticles(hashSet, createParams()), new CatalogResponseMapper(this, list)).toObservable();
        }
        return Observable.just((List<ArticleResult>) list);
    }

    public final Observable<List<ArticleResult>> load() {
        // Steps run in this order. Passing true to FeedItemsAppender adds the page's articles
        // after those already held.
        return fetchFeed().map(new ProfileCallbackDispatcher(this, 1)).flatMap(new FeedPageLoader(this, 2)).map(new FeedItemsAppender(this, true));
    }

    public final Single<List<ArticleResult>> mapToItems(Single<JsonArray> single) {
        return new SingleMap<JsonArray, List<ArticleResult>>(single, new TaskCallbackHandler(new app.data.ServiceSync(), 3));
    }

    public Single<List<ArticleResult>> fillArticleData(JsonArray jsonArray, HashMap<String, String> hashMap) {
        HashSet hashSet = new HashSet();
        Iterator<JsonElement> it2 = jsonArray.iterator();
        while (it2.hasNext()) {
            JsonObject asJsonObject = it2.next().getAsJsonObject();
            String asString = asJsonObject.get(asJsonObject.has("Id") ? "Id" : "id").getAsString();
            // Both "Id"/"id" and "Type"/"type" spellings are accepted. Only type 1 items with no
            // "Data"/"data" object are requested.
            if (asJsonObject.get(asJsonObject.has("Type") ? "Type" : "type").getAsInt() == 1 && JsonUtils.getObject(asJsonObject, "Data", "data") == null) {
                hashSet.add(asString);
            }
        }
        // An empty id set skips the network and maps the array as it is. Otherwise the fetch is
        // observed on the computation scheduler and merged by ArticleDataMerger.
        return mapToItems(hashSet.size() == 0 ? new SingleFromCallable<>(new ResultCallable(this, jsonArray, 2)) : new SingleMap<>(fetchArticles(hashSet, hashMap).observeOn(Schedulers.computation()), new ArticleDataMerger(this, jsonArray)));
    }

    public final Single<JsonElement> fetchArticles(Set<String> set, HashMap<String, String> hashMap) {
        // Writes into the caller's map, so a passed SocialProfileParams also gains "language", and
        // a null language is stored as a null value.
        hashMap.put("language", this.language);
        return ArticleApi.fetchItems(this.service, set, getFeedKey(), hashMap);
    }

    /** Keeps a fetched page's rows; a paged feed (CategoryFeed) skips pages it already holds. */
    public void appendPage(List<? extends ArticleResult> page) {
        this.items.addAll(page);
    }

    /** Keeps a page of posts as the feed's rows and hands them on. */
    public List<ArticleResult> processPosts(List<ArticleResult> posts) {
        appendPage(posts);
        return posts;
    }

    public void addItems(List<ArticleResult> list) {
        appendPage(list);
    }

    /**
     * Does nothing without a callback. A failure in the callback is logged through Timber, not
     * thrown into the stream.
     */
    public void notifyPage(JsonArray jsonArray, int kind, int offset) {
        if (this.pageCallback != null) {
            try {
                this.pageCallback.apply(jsonArray, kind, offset);
            } catch (Exception e) {
                timber.log.Timber.e(e);
            }
        }
    }

    public void setService(Service service) {
        this.service = service;
    }

    /** Drops what is loaded and starts again from the first page (a new service was chosen). */
    public void reload() {
        // Clearing comes first so that refresh starts from an empty feed.
        clearItems();
        refresh();
    }

    /** The rows loaded so far (the article pager and the playlists read them under this name). */
    public List<ArticleResult> getLoadedData() {
        return items;
    }

    public List<ArticleResult> getItems() {
        return this.items;
    }

    public List<Article> getArticles() {
        return this.articles;
    }

    public final Single<List<ArticleResult>> parseItems(JsonArray jsonArray) {
        return fillArticleData(jsonArray, createParams());
    }

    /** Parses the items with the given request parameters (a search's). */
    public final Single<List<ArticleResult>> parseItems(JsonArray jsonArray, HashMap<String, String> params) {
        return fillArticleData(jsonArray, params);
    }

    public final void setLanguage(String language) {
        this.language = language;
        // Changing the language reloads at once through the subclass's refresh.
        refresh();
    }

    public final void removeArticle(String str) {
        // Removes only the first row whose article display title or section id equals str. For
        // example, with rows [section "a", article titled "a"], only the section is removed.
        int index = 0;
        while (index < this.items.size()) {
            ArticleResult articleResult = this.items.get(index);
            if (articleResult instanceof ArticleItem) {
                Article article = ((ArticleItem) articleResult).article;
                if (str.equals(article.getDisplayTitle())) {
                    this.articles.remove(article);
                    // The listener is told before the row leaves items, but after the article
                    // leaves articles, so the snapshot it gets already lacks the article.
                    notifyListener();
                    this.items.remove(index);
                    return;
                }
            }
            if ((articleResult instanceof SectionItem) && ((SectionItem) articleResult).section.id.equals(str)) {
                this.items.remove(index);
                return;
            }
            index++;
        }
    }

    public final void clearItems() {
        // Both lists are cleared together to keep rows and articles in step.
        this.items.clear();
        this.articles.clear();
    }

    public final void notifyListener() {
        FeedListener feedListener = this.listener;
        if (feedListener != null) {
            // A copy is sent so that later changes to articles do not alter what the event
            // carries.
            ArrayList arrayList = new ArrayList(this.articles);
            // The listener must be a ServiceAuthCallback whose owner is an IxdaDexViewModel.
            // Anything else throws ClassCastException.
            ArticleFeedState state = (IxdaDexViewModel) ((ServiceAuthCallback) feedListener).owner;
            Intrinsics.checkNotNullParameter(state, "this$0");
            state.dispatch(new ArticleEvent.ArticleLoaded(arrayList));
        }
    }

    public final void addArticleListener(ArticleProcessor articleProcessor) {
        this.articleListeners.add(articleProcessor);
    }

    /** A feed with nothing in it (the flow router's fallback article list). */
    public static BaseFeed create() {
        // Each call builds a new EmptyFeed with no service, rather than returning
        // EmptyFeed.DEFAULT.
        return new EmptyFeed(null);
    }
}
