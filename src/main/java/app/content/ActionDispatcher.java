/*
 * Routes several unrelated RxJava callbacks through one class: the kind number picks a branch in
 * apply (as a Function) and in accept (as a Consumer), and receiver and argument hold the objects
 * that branch works on. The same kind means different work in the two methods. For example, kind 0
 * uploads logs in apply but updates account state in accept. Each branch casts receiver, argument
 * and the incoming value to the types it expects. A kind paired with the wrong objects fails with
 * a ClassCastException when the callback runs, not when it is built.
 */
package app.content;

import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleMap;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookAccessStatus;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.PubHubConfigurationKt;
import com.evsanor.pressreader.android.publications.model.Section;
import com.evsanor.pressreader.android.publications.model.Sort;
import com.evsanor.pressreader.android.publications.model.Type;

import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.auth.register.ResultConsumer;
import app.books.BookPurchaseResult;
import app.books.network.ApiUrlProvider;
import app.books.network.BooksNetworkConfig;
import app.books.network.ProductsMapper;
import app.catalog.CatalogLoader;
import app.catalog.NewspaperFilterMapper;
import app.core.Resource;
import app.gifts.GiftShareItem;
import app.issue.Article;
import app.library2.DefaultBooksRepository;
import database.NewspaperProvider;
import app.share.ShareHelper;
import app.share.ZeroIntSet;
import app.subscription2.SubscriptionViewModel;
import app.ui.callbacks.MyLibraryFragment;
import app.ui3.AccountViewModel;
import app.ui3.SocialOptionState;
import app.util.CollectionUtils;
import app.util.LogUploader;
import auth.dialog.AuthProvider;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public final class ActionDispatcher implements Function, Consumer {
    /**
     * Chooses the branch in both apply and accept. Values not matched by an explicit case fall
     * through to the default branch of each switch.
     */
    public final int kind;
    /**
     * Usually the object the callback acts on, such as a view model, repository or fragment. In
     * the catalog branch of apply it is the Service instead.
     */
    public final Object receiver;
    /**
     * The second captured value, whose type depends on kind and method: a File, Book,
     * CatalogLoader, AuthProvider, Service, GiftShareItem or Article.
     */
    public final Object argument;

    public ActionDispatcher(Object obj, Object obj2, int i) {
        this.kind = i;
        this.receiver = obj;
        this.argument = obj2;
    }

    /**
     * Maps one upstream value to the next value or stream. Kinds 1 and default return a Single
     * meant for a flatMap. Kind 0 returns whatever LogUploader.upload returns.
     */
    @Override
    public Object apply(Object obj) throws Exception {
        switch (this.kind) {
            // Runs the log upload after an upstream JSON response. The JSON is only checked for
            // null and is not otherwise read.
            case 0:
                final LogUploader logUploader = (LogUploader) this.receiver;
                final File file = (File) this.argument;
                JsonElement jsonElement = (JsonElement) obj;
                Intrinsics.checkNotNullParameter(logUploader, "this$0");
                Intrinsics.checkNotNullParameter(jsonElement, "it");
                if (logUploader.obtainAccessToken()) {
                    return logUploader.upload(LogUploader.uploadPath, file);
                }
                // Failing to get a token throws, so the surrounding stream ends in an error
                // instead of attempting the upload.
                throw new Exception("Cannot get access token to upload logs");
            case 1:
                DefaultBooksRepository defaultBooksRepository = (DefaultBooksRepository) this.receiver;
                Book book = (Book) this.argument;
                BookAccessStatus bookAccessStatus = (BookAccessStatus) obj;
                Intrinsics.checkNotNullParameter(defaultBooksRepository, "this$0");
                Intrinsics.checkNotNullParameter(book, "$book");
                Intrinsics.checkNotNullParameter(bookAccessStatus, "bookAccessStatus");
                if (Intrinsics.areEqual(bookAccessStatus.hasAccess, Boolean.TRUE)) {
                    return Single.just(new BookPurchaseResult.AccessDenied(bookAccessStatus));
                }
                BooksNetworkConfig networkConfig = defaultBooksRepository.networkConfig;
                String prn = book.prn;
                Objects.requireNonNull(networkConfig);
                Single products;
                // A book with no prn skips the network call and continues with an empty product
                // list.
                if (prn == null || prn.length() == 0) {
                    products = Single.just(Collections.emptyList());
                } else {
                    String baseUrl = ApiUrlProvider.instance.getBaseUrl();
                    ApiRequest request = new ApiRequest(baseUrl == null ? "" : baseUrl, networkConfig.serviceManager.getCurrentService(), "v1/purchase/products");
                    request.addParameter("prn", prn);
                    // Sends a GET to v1/purchase/products with the book's prn. The response is
                    // mapped to products by ProductsMapper with mode 1.
                    products = new SingleMap<>(request.get(), new ProductsMapper(networkConfig, 1));
                }
                // Both the empty list and the fetched products end up in the same flatMap through
                // PurchaseProductMapper.FIRST_PURCHASABLE.
                return new SingleFlatMap<>(products, PurchaseProductMapper.FIRST_PURCHASABLE);
            // Loads the newspapers that match the incoming list for one service, sorted as the
            // catalog's categories section asks.
            default:
                final Service service = (Service) this.receiver;
                final CatalogLoader catalogLoader = (CatalogLoader) this.argument;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(service, "$service");
                Intrinsics.checkNotNullParameter(catalogLoader, "this$0");
                Intrinsics.checkNotNullParameter(list, "list");
                // An empty list returns an empty result at once and does not query the newspaper
                // provider.
                if (!list.isEmpty()) {
                    NewspaperFilter.Mode mode = NewspaperFilter.Mode.All;
                    List<Section> items = PubHubConfiguration.Companion.getPubHubConfiguration().getItems();
                    Section section = null;
                    Iterator<Section> it = items.iterator();
                    // Stops at the first configured section whose type is Categories. Later
                    // sections of that type are ignored.
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        Section section2 = it.next();
                        if (CollectionUtils.listOf(Type.Categories).contains(section2.getType())) {
                            section = section2;
                            break;
                        }
                    }
                    Section section3 = section;
                    Sort sort;
                    NewspaperFilter.SortType sortType;
                    // Falls back to Rate when no Categories section exists, when it has no sort,
                    // or when its sort has no NewspaperFilter equivalent.
                    if (section3 == null || (sort = section3.getSort()) == null
                            || (sortType = PubHubConfigurationKt.toNewspaperFilterSortType(sort)) == null) {
                        sortType = NewspaperFilter.SortType.Rate;
                    }
                    // The filter uses mode All, the incoming list and a one-element list holding
                    // only the captured service.
                    final NewspaperFilter newspaperFilter = new NewspaperFilter(mode, "", sortType, null, null, false, false, list, Collections.singletonList(service), -167772168);
                    // The provider is fetched through getValue each time this branch runs. Its
                    // result is then mapped with the same filter object through
                    // NewspaperFilterMapper.
                    Single newspapers = ((NewspaperProvider) catalogLoader.newspaperProvider.getValue()).loadNewspapers(newspaperFilter);
                    return new SingleMap<>(newspapers, new NewspaperFilterMapper(newspaperFilter, 1));
                }
                return Single.just(Collections.emptyList());
        }
    }

    /**
     * Handles one emitted value as a side effect. Nothing is returned to the stream.
     */
    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            // The emitted Service is not read. The state change carries only the captured auth
            // provider.
            case 0:
                AccountViewModel accountViewModel = (AccountViewModel) this.receiver;
                AuthProvider authProvider = (AuthProvider) this.argument;
                Service service = (Service) obj;
                Intrinsics.checkNotNullParameter(accountViewModel, "this$0");
                Intrinsics.checkNotNullParameter(authProvider, "$provider");
                accountViewModel.setState(new SocialOptionState.OnServiceChanged(authProvider));
                return;
            case 1:
                SubscriptionViewModel subscriptionViewModel = (SubscriptionViewModel) this.receiver;
                Service service2 = (Service) this.argument;
                Resource resource = (Resource) obj;
                Intrinsics.checkNotNullParameter(subscriptionViewModel, "this$0");
                Intrinsics.checkNotNullParameter(service2, "$service");
                // Posts the bundles only when the view model's current service is still the one
                // captured. A result for a service the user has since left is dropped.
                if (Intrinsics.areEqual(subscriptionViewModel.currentService, service2)) {
                    subscriptionViewModel.bundlesLiveData.postValue(resource);
                    return;
                }
                return;
            // Fetches a share link for the gift item and hands the result to a ResultConsumer
            // built from the emitted JSON and the activity.
            case 2:
                Activity activity = (Activity) this.receiver;
                GiftShareItem shareItem = (GiftShareItem) this.argument;
                JsonElement jsonElement = (JsonElement) obj;
                Single shareLink = ShareHelper.fetchShareLink(activity, shareItem.shareKey, null, null, shareItem, new ZeroIntSet());
                ResultConsumer resultConsumer = new ResultConsumer(jsonElement, activity, 1);
                Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
                // The returned disposable is not kept, so this subscription cannot be cancelled
                // from here.
                shareLink.subscribe(new ConsumerSingleObserver<>(resultConsumer, onError));
                return;
            // Error callback: the Throwable is not inspected, and every error gets the same
            // handling.
            default:
                MyLibraryFragment myLibraryFragment = (MyLibraryFragment) this.receiver;
                Article article = (Article) this.argument;
                Throwable error = (Throwable) obj;
                int scrollStart = MyLibraryFragment.SCROLL_START;
                Intrinsics.checkNotNullParameter(myLibraryFragment, "this$0");
                Intrinsics.checkNotNullParameter(article, "$article");
                // Redraws the article's item first, then shows the network error as a short toast
                // (length 0 is Toast.LENGTH_SHORT).
                myLibraryFragment.refreshArticleItem(article);
                Toast.makeText(myLibraryFragment.requireContext(),
                        com.evsanor.kioskoymas.android.hc.R.string.error_network_error, 0).show();
                return;
        }
    }
}
