/*
 * Paged feed of one category's items, optionally scoped to a locale. offset counts how many items
 * the inherited items list already holds. When offset is behind that list, fetchFeed serves the
 * list; otherwise it requests the next 20 items from offset and passes the response through
 * ResultDispatcher and then CallbackDispatcher. appendPage adds a page and moves offset to the
 * list size. loadArticleTexts adds a cover-image pass that runs when online, and the constructor
 * derives the display title and, for interest sections, the interest id.
 */
package app.homefeed;

import android.text.TextUtils;

import app.callbacks3.CallbackDispatcher;
import app.callbacks3.ResultDispatcher;
import services.ServiceLocator;
import app.di2.AppContainer;
import items.ArticleResult;
import app.seltanix.scroll.PageSizeChooser;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import java.util.List;
import java.util.Locale;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class CategoryFeed extends ListFeed {
    public HomeFeedSection section;
    public final String locale;

    public final String categoryId;
    public final Integer totalCount;
    public int offset;
    public final String localeName;
    public PageSizeChooser layoutManager;
    public final String title;
    /** False until the first page is in; SectionFeedFragment rewinds a cached feed with it. */
    public boolean loaded;
    /** The interest (followable topic) this feed shows, for an interest section; else null. */
    public Integer interestId;

    /** Section type of an interest (a followable topic, resolved by name like TitleHolder does). */
    public static final int TYPE_INTEREST = 6;

    @Override
    public final void appendPage(List<? extends ArticleResult> items) {
        if (offset >= CategoryFeed.this.items.size()) {
            CategoryFeed.this.items.addAll(items);
            offset = CategoryFeed.this.items.size();
        } else {
            offset = CategoryFeed.this.items.size();
        }
    }

    @Override
    public final Observable<List<ArticleResult>> loadArticleTexts(List<? extends ArticleResult> items) {
        return super
                .loadArticleTexts(items)
                .flatMap(new FlowBlockMapper(this, items, 0));
    }

    public final Boolean hasTotalCount() {
        return this.totalCount != null;
    }

    @Override
    public final Observable<List<ArticleResult>> fetchFeed() {
        Single paginationObservable;

        // Offset is behind the held list, so the held items are reused and no request is sent.
        if (this.offset < CategoryFeed.this.items.size()) {
            paginationObservable = Single.just(CategoryFeed.this.items);
        } else {
            int offset = this.offset;
            String categoryId = this.categoryId;
            String locale = this.locale;

            // A null or empty locale uses the category-wide path; otherwise the locale becomes its
            // own path segment.
            String path = TextUtils.isEmpty(locale) ? String.format("v1/categories/%s/feed/items", categoryId)
                    : String.format("v1/categories/%s/locales/%s/feed/items", categoryId, locale);
            ApiRequest request = new ApiRequest(ServiceLocator.getCurrentService(), path);
            request.addParam("limit", String.valueOf(20));
            request.addParam("offset", String.valueOf(offset));
            request.addParam("articleFields", Integer.toString(3439));
            // Failed requests go through RetryWithDelay(3, 2000) before erroring, and the response
            // is handled on the computation scheduler.
            Single response = request.execute().retryWhen(new app.rx.RetryWithDelay(3, 2000)).observeOn(Schedulers.computation());
            paginationObservable = new SingleFlatMap<>(response, new ResultDispatcher(this, 2));
        }

        return new SingleFlatMap<>(paginationObservable, new CallbackDispatcher(
                this, 3)).toObservable();
    }

    @Override
    public final String getFeedKey() {
        return "categories";
    }

    public CategoryFeed(Service service, HomeFeedSection homeFeedSection, String categoryId) {
        super(service);
        String title = homeFeedSection.title;
        String sectionLocale = homeFeedSection.locale;
        Integer count = homeFeedSection.totalCount;
        this.categoryId = categoryId;
        this.locale = sectionLocale;
        if (sectionLocale != null) {
            // Only a locale with a region part gets a country name. "en-US" builds new
            // Locale("en", "US"), whose display country in the device's default locale, such as
            // "United States", gives a title like "Sports | United States". "en" alone leaves the
            // title unchanged and localeName null.
            String[] split = sectionLocale.split("-");
            if (split.length > 1) {
                String displayCountry = new Locale(split[0], split[1])
                        .getDisplayCountry();
                this.localeName = displayCountry;
                this.title = title + " | " + displayCountry;
            } else {
                this.localeName = null;
                this.title = title;
            }
        } else {
            this.title = title;
            localeName = null;
        }

        this.totalCount = count;
        this.section = homeFeedSection;
        this.layoutManager = AppContainer.getInstance().appComponent.layoutManagerProvider.get();
        this.interestId = homeFeedSection.type == TYPE_INTEREST ? parseInterestId(homeFeedSection.id) : null;
    }

    public final boolean isInterest() {
        return section != null && section.type == TYPE_INTEREST;
    }

    /** "interest_12" or "12" gives 12; an id without trailing digits gives null. */
    static Integer parseInterestId(String id) {
        if (id == null) {
            return null;
        }
        int start = id.length();
        // Walks back over trailing digits: for "interest_12", start moves from 11 to 9 and "12" is
        // parsed. For "" or an id ending in a non-digit, start stays at the length and null is
        // returned. A digit run too large for an int makes Integer.valueOf throw.
        while (start > 0 && Character.isDigit(id.charAt(start - 1))) {
            start--;
        }
        return start < id.length() ? Integer.valueOf(id.substring(start)) : null;
    }

}
