/*
 * Routes one RxJava result to one of three handlers chosen by kind, with owner and target holding
 * what that handler needs. Kind 0 appends a page of books to an earlier list, kind 1 binds preview
 * text into a TextView, and any other kind builds thumbnail URLs for an issue's pages. The casts
 * in each branch fix the owner and target types, so the constructor arguments must match the kind.
 */
package app.home2;

import android.text.TextUtils;
import android.widget.TextView;


import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.view.PagesView;

import catalog.Publication;
import app.content.ContentUrls;
import app.core.PageUrlBuilder;
import app.core.Resource;
import device.DeviceUtils;
import app.feed.holders.ArticlePreviewBinder;
import app.pages.PagesContract;
import app.profile.IssuePagesPresenter;
import services.ServiceLocator;
import app.util.ImageSizes;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;
import androidx.lifecycle.MutableLiveData;

public final class CallbackConsumer implements Consumer {
    /**
     * Selects the branch in accept: 0 for book paging, 1 for text binding, anything else for issue
     * page thumbnails.
     */
    public final int kind;
    public final Object owner;
    public final Object target;

    public CallbackConsumer(Object owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        // Stays null when there is no current service, which makes the empty check below skip the
        // whole page build.
        String baseUrl = null;
        Object obj2 = null;
        // Page numbers are one-based; the loop below runs from here up to and including the Pages
        // count.
        int pageNumber = 1;
        switch (this.kind) {
            case 0:
                final List list = (List) this.owner;
                final SearchViewModel2 searchViewModel2 = (SearchViewModel2) this.target;
                BookPagedResult bookPagedResult = (BookPagedResult) obj;
                Intrinsics.checkNotNullParameter(searchViewModel2, "this$0");
                ArrayList arrayList = new ArrayList();
                // A null earlier list is treated as empty, so the first page yields just the new
                // items.
                if (list != null) {
                    arrayList.addAll(list);
                }
                arrayList.addAll(bookPagedResult.getItems());
                MutableLiveData mutableLiveData = searchViewModel2.bookList;
                // If bookList holds no value yet, obj2 stays null and null is posted.
                if (mutableLiveData.getValue() != null) {
                    obj2 = new Resource.SuccessState(arrayList, bookPagedResult.nextPageKey != null);
                }
                mutableLiveData.postValue(obj2);
                // Keeps the next page key for the following request; null marks the last page,
                // matching the false has-more flag above.
                searchViewModel2.lastBookQuery = bookPagedResult.nextPageKey;
                return;
            case 1:
                final ArticlePreviewBinder articlePreviewBinder = ArticlePreviewBinder.INSTANCE;
                final Publication publication = (Publication) this.owner;
                final TextView textView = (TextView) this.target;
                String text = (String) obj;
                Intrinsics.checkNotNullParameter(publication, "$newspaper");
                Intrinsics.checkNotNullParameter(textView, "$textView");
                // A null text leaves the TextView untouched.
                if (text != null) {
                    ArticlePreviewBinder.INSTANCE.bind(publication.title, text, textView);
                }
                return;
            default:
                final IssuePagesPresenter issuePagesPresenter = (IssuePagesPresenter) this.owner;
                final String issueId = (String) this.target;
                JsonElement jsonElement = (JsonElement) obj;
                Intrinsics.checkNotNullParameter(issuePagesPresenter, "this$0");
                Intrinsics.checkNotNullParameter(issueId, "$issueId");
                Intrinsics.checkNotNullExpressionValue(jsonElement, "jsonElement");
                final JsonObject asJsonObject = jsonElement.getAsJsonObject();
                int asInt = asJsonObject.get("Pages").getAsInt();
                Service currentService = ServiceLocator.getCurrentService();
                if (currentService != null) {
                    // blockingGet waits on the calling thread until the thumbnail base URL
                    // arrives.
                    baseUrl = (String) ContentUrls.getThumbnailUrls(currentService).blockingGet();
                    obj2 = baseUrl;
                }
                if (!TextUtils.isEmpty(baseUrl)) {
                    final ArrayList arrayList2 = new ArrayList();
                    // With a Pages count below 1 no URL is built and an empty list is shown; Pages
                    // 3 yields URLs for pages 1, 2 and 3.
                    if (pageNumber <= asInt) {
                        while (true) {
                            PageUrlBuilder pageUrlBuilder = issuePagesPresenter.pages;
                            // issueId must be at least 12 characters, since characters 0 to 3 and
                            // 4 to 11 become separate URL parts; a shorter id makes substring
                            // throw.
                            final String substring = issueId.substring(0, 4);
                            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                            Integer n = pageNumber;
                            final String substring2 = issueId.substring(4, 12);
                            Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String…ing(startIndex, endIndex)");
                            final Integer layoutVersion = asJsonObject.get("Layout").getAsJsonObject().get("LayoutVersion").getAsInt();
                            // Thumbnail width is 140 density-scaled pixels before normalizing; on
                            // a density of 2.0 that is 280.
                            final Integer width = ImageSizes.normalize((int) (140 * DeviceUtils.density));
                            String buildUrl = pageUrlBuilder.buildUrl(baseUrl, new PageUrlBuilder.UrlParameters(substring, n, null, substring2, layoutVersion, null, width, null, null));
                            arrayList2.add(buildUrl);
                            if (pageNumber == asInt) {
                                break;
                            }
                            pageNumber++;
                        }
                    }

                    final PagesContract pagesContract = issuePagesPresenter.view;
                    boolean asBoolean = jsonElement.getAsJsonObject().get("Newspaper").getAsJsonObject().get("IsRightToLeft").getAsBoolean();
                    PagesContract.Payload payload = new PagesContract.Payload(arrayList2, asBoolean);
                    PagesView pagesView = (PagesView) pagesContract;
                    Objects.requireNonNull(pagesView);
                    // The payload carries the URLs in page order plus the right-to-left flag, and
                    // showPages runs through pagesView.post rather than directly on this thread.
                    pagesView.post(() -> pagesView.showPages(payload));
                }
                return;
        }
    }
}
