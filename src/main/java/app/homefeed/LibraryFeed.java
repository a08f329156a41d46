/*
 * Feeds the articles of one library issue. The first fetch, or any fetch with no translation
 * language, loads the issue through IssueLoader. Later fetches with a language request the issue's
 * articles from v1/articles in batches of 40 and zip the batches together. Both paths hand their
 * result to CallbackHandler, which turns it into feed items. initial starts true, and language
 * comes from BaseFeed; before each non-initial fetch it may be replaced from the auto-translation
 * preference.
 */
package app.homefeed;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ProfileCallbackDispatcher;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.analytics.CallbackHandler;
import app.autotranslate.ReadingViewType;
import app.content.PurchaseProductMapper;
import app.core.IssueLoader;
import app.di2.AppContainer;
import app.download.Issue;
import app.issue.IssueData;
import items.ArticleResult;
import app.rx.RetryWithDelay;
import app.seltanix.scroll.PageSizeChooser;
import app.translation.TranslationLanguages;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;

public final class LibraryFeed extends BaseFeed {

    public final Issue libraryItem;
    public final IssueData layout;
    public boolean refreshed;
    public boolean initial;
    public boolean autoTranslate;
    public PageSizeChooser translator;

    public LibraryFeed(Service service, Issue libraryItem) {
        super(service);
        this.libraryItem = libraryItem;
        this.layout = libraryItem.articles;
        this.initial = true;
        // The auto-translation setting is read once here, and fetchFeed only consults this stored
        // copy.
        this.autoTranslate = AppContainer.getInstance().preferenceProvider.autoTranslationRepository.isEnabled();
        translator = AppContainer.getInstance().appComponent.pageSizeChooserProvider.get();
        // layout may be null, and in that case the issue is not linked back into it.
        if (layout != null) {
            layout.setMyLibraryItem(libraryItem);
        }
    }

    /** The language the articles are translated to (null: not translated). */
    public String getMTranslationIso() {
        return language;
    }

    /** The issue's layout: its library item and the articles it shows. */
    public IssueData getIssueLayout() {
        return layout;
    }

    /** Picks the image each article shows. */
    public PageSizeChooser getLayoutManager() {
        return translator;
    }

    @Override
    public String getFeedKey() {
        return "";
    }

    @Override
    public boolean isLocal() {
        // The feed counts as local only while refreshed is set, and refresh clears it.
        return refreshed;
    }

    public TranslationLanguages.Language getLibraryLocale() {
        // The issue's cid is used as a language code, and Locale gives its display name in the
        // current default locale.
        return new TranslationLanguages.Language(libraryItem.cid, new Locale(libraryItem.cid).getDisplayName(), null);
    }

    public TranslationLanguages.Language getDetectedLocale() {
        // A null or empty language yields null, so callers get no locale instead of one with an
        // empty code.
        return language == null || language.length() == 0 ? null
                : new TranslationLanguages.Language(language, new Locale(language).getDisplayName(), null);
    }

    @Override
    public void refresh() {
        refreshed = false;
        // Each fetch loads the whole issue: the articles of the last one go (the article pager reads them).
        clearItems();
    }

    @Override
    public Observable<List<ArticleResult>> fetchFeed() {
        // Only after the first fetch, and only if auto-translation was on at construction, the
        // language is replaced by the stored text-view translation target for the issue's
        // language. A null lookup result keeps the current language.
        if (!initial && autoTranslate) {
            TranslationLanguages.Language v = AppContainer.getInstance().preferenceProvider.autoTranslationRepository
                    .findTranslationLanguage(getLibraryLocale().code, ReadingViewType.TEXT_VIEW);
            if (v != null)
                setLanguage(v.code);
        }
        Single single;

        // The first fetch ignores language and loads the issue as stored.
        if (initial || language == null) {
            single = Single.fromCallable(new IssueLoader(this, 2));
        } else {
            List requests = new ArrayList<>();
            // Names are requested 40 at a time. For 95 names the loop runs at index 0, 40 and 80,
            // giving three requests, each for the names getArticleNameRange returns from that
            // index.
            for (int index = 0; index < layout.getArticleNames().size(); index += 40) {
                // The service is looked up by the issue's service name on every pass.
                Service service = AppContainer.getInstance().getDataStorage().getService(layout.getIssue().getServiceName());
                Collection<String> eids = layout.getArticleNameRange(index);
                String lang = language;
                // ids is a comma-joined list with a trailing comma, so names a, b and c give
                // "a,b,c,".
                StringBuilder ids = new StringBuilder();
                for (String eid : eids) {
                    ids.append(eid);
                    ids.append(",");
                }
                ApiRequest request = new ApiRequest(service, "v1/articles");
                request.addParameter("ids", ids.toString());
                // articleFields is sent as 1, and lang carries the target language.
                request.addParameter("articleFields", Integer.toString(1));
                request.addParameter("lang", lang);
                // Each batch is checked as an array on the computation scheduler and is retried
                // through RetryWithDelay before its failure reaches the zip.
                Single articleRequest = request.execute()
                        .observeOn(Schedulers.computation())
                        .map(PurchaseProductMapper.ASSERT_ARRAY)
                        .retryWhen(new RetryWithDelay(5, 2000));

                requests.add(articleRequest);
            }

            // Single.zip waits for every batch and combines them through
            // ProfileCallbackDispatcher. With no names, an empty list is emitted directly, because
            // a zip over no sources fails instead of emitting.
            single = requests.isEmpty() ? Single.just(new ArrayList<>()) : Single.zip(requests, new ProfileCallbackDispatcher(this, 2));
        }
        return single
                .flatMapObservable(new CallbackHandler(this, 4));
    }

    @Override
    public Observable<List<ArticleResult>> loadArticleTexts(List<? extends ArticleResult> items) {
        // Article texts are not loaded separately: the items are emitted exactly as given, cast to
        // the result type.
        return Observable.just((List<ArticleResult>) items);
    }

    /** The library issue this feed reads. */
    public final Issue getLibraryItem() {
        return libraryItem;
    }

    /** The articles loaded so far (the text flow finds the current page's article among them). */
    public final List<app.issue.Article> getLoadedArticles() {
        // Returns BaseFeed's articles list itself, not a copy.
        return articles;
    }

    public final IssueData getLayout() {
        return this.layout;
    }
}
