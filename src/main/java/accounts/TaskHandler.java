/*
 * Takes on several RxJava roles and a menu-listener role in one class, casting the stored target
 * differently in each method. subscribe decodes a page's background image and cuts it into tiles.
 * accept(Object) and apply switch on kind to run UI, error, analytics, search, JSON parsing and
 * deep-link routing steps. The two-argument accept merges a remote config result, and
 * onItemSelected replaces the article menu with a bookmark dialog. Only the single-argument accept
 * and apply read kind, so the other methods behave the same for every instance.
 */
package accounts;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.google.gson.JsonElement;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackAdapter;
import com.evsanor.pressreader.android.core.analytics.customprofiles.EventSender;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ResponseMapper;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPurchaseProduct;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.pageslider.PageSliderController;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import app.articledetails.ArticleMenu;
import bookmarks.BookmarkDialog;
import app.bundles2.BundleIssuesViewModel;
import app.catalog.LoadErrorHandler;
import app.catalog.PublicationsFilterMapper;
import app.catalog.PublicationsSearchViewModel;
import config.RemoteConfigUpdater;
import app.core.NetworkUtils;
import app.core.OrderHelper;
import app.core.Resource;
import app.deeplink.DeepLinkMapper;
import app.deeplink.DispatchingCallback;
import app.di2.AppContainer;
import feed.model.CollectionViewModel;
import app.ui.callbacks.DispatchConsumer;
import app.issue.Article;
import app.issue.Issue;
import app.issue.IssuePage;
import json.JsonParser;
import listeners.CancelActionListener;
import listeners.CancelFinishListener;
import listeners.DialogActionListener;
import listeners.GiftedIssueCampaignFragment;
import listeners.SwitchClickListener;
import loaders.ArticleLoader;
import menu.FeedSection;
import app.pageslider.adapter.PdfPageBitmapLoader;
import app.thumbnail.PageRenderer;
import sections.CatalogSection;
import services.ServiceLocator;
import app.analytics.AnalyticsTracker3;
import app.util.CommonHelpers;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TaskHandler implements io.reactivex.functions.BiConsumer, io.reactivex.CompletableOnSubscribe, FeedSection.ItemListener, io.reactivex.functions.Function, io.reactivex.functions.Consumer {
    /**
     * In accept(Object), kind 4 and kinds 7 and up fall to the search branch; in apply, every kind
     * above 2 builds a page bitmap loader; the target must match whichever cast the branch uses.
     */
    public final int kind;
    public final Object target;

    @Override
    public void subscribe(final io.reactivex.CompletableEmitter emitter) {
        final BaseRenderView.BackgroundTiles tiles = (BaseRenderView.BackgroundTiles) this.target;
        // The file name comes from the page number, e.g. page 12 reads "p12_bg.jpg" from the
        // issue's storage directory.
        final Bitmap bitmap = PageRenderer.decodeBitmap(tiles.page.issue.getStorageDir(false), new StringBuilder().append("p").append(tiles.page.number).append("_bg.jpg").toString());
        // No background file: nothing is stored and the emitter completes.
        if (bitmap == null) {
            emitter.onComplete();
            return;
        }
        final io.reactivex.CompletableEmitter completableEmitter = emitter;
        // A subscriber that has already gone away gets no tiles and no completion.
        if (completableEmitter.isDisposed()) {
            return;
        }
        // The background image is cut into a 3x3 grid of tiles
        final Bitmap[][] array = (Bitmap[][]) Array.newInstance(Bitmap.class, 3, 3);
        // Integer division drops the remainder: a 1000x700 image gives 333x233 tiles, so the grid
        // covers 999x699 and the last pixel column and row are left out.
        final int tileHeight = bitmap.getHeight() / 3;
        final int tileWidth = bitmap.getWidth() / 3;
        final Rect rect = new Rect(0, 0, tileWidth, tileHeight);
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 3; ++j) {
                if (completableEmitter.isDisposed()) {
                    return;
                }
                try {
                    array[i][j] = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
                }
                catch (OutOfMemoryError outOfMemoryError) {
                    // A tile that fails to be created is logged and left null in the array, and
                    // cutting continues with the next cell.
                    timber.log.Timber.e(outOfMemoryError);
                }
                catch (Exception ex) {
                    timber.log.Timber.e(ex);
                }
                // The rect moves right one tile width per column; after each row it returns to the
                // left edge and moves down one tile height, so in the example above the second row
                // starts at (0, 233).
                rect.left += tileWidth;
                rect.right += tileWidth;
            }
            rect.left = 0;
            rect.right = tileWidth;
            rect.top += tileHeight;
            rect.bottom += tileHeight;
        }
        // The source bitmap is recycled once all nine crops are made, because only the tiles are
        // kept on the render view.
        bitmap.recycle();
        // tiles, tileHeight and tileWidth are all set before onComplete, so anything reacting to
        // completion finds all three filled.
        tiles.tiles = array;
        tiles.tileHeight = tileHeight;
        tiles.tileWidth = tileWidth;
        completableEmitter.onComplete();
    }

    @Override
    public final void accept(final Object value) {
        switch (this.kind) {
            case 0: {
                final AnalyticsTracker3 analyticsTracker3 = (AnalyticsTracker3) this.target;
                analyticsTracker3.update();
                return;
            }
            case 1: {
                final GiftedIssueCampaignFragment fragment = (GiftedIssueCampaignFragment) this.target;
                // 8 is View.GONE, so the progress indicator is hidden first, even when the
                // fragment is no longer attached.
                fragment.progressView.setVisibility(8);
                // No dialog is built when the fragment has no activity or is not added, since the
                // builder needs the activity.
                if (fragment.getActivity() == null || !fragment.isAdded()) {
                    return;
                }
                // The emitted value is not used; current connectivity picks the dialog: offline
                // gets the no-connection dialog with a settings button, online gets the
                // unexpected-error dialog with a contact button.
                if (!NetworkUtils.isConnected()) {
                    final androidx.appcompat.app.AlertDialog.Builder dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(fragment.getActivity());
                    dialogBuilder.setTitle(R.string.error_no_internet_connection);
                    dialogBuilder.setMessage(R.string.error_no_internet_connection_description);
                    dialogBuilder.setPositiveButton(R.string.close, new CancelFinishListener(fragment));
                    dialogBuilder.setNegativeButton(R.string.main_settings, new DialogActionListener(fragment, 0));
                    dialogBuilder.show();
                }
                else {
                    final androidx.appcompat.app.AlertDialog.Builder dialogBuilder2 = new androidx.appcompat.app.AlertDialog.Builder(fragment.getActivity());
                    dialogBuilder2.setTitle(R.string.unexpected_error);
                    dialogBuilder2.setMessage(R.string.unexpected_error_description);
                    dialogBuilder2.setPositiveButton(R.string.close, new SwitchClickListener(fragment, 0));
                    dialogBuilder2.setNegativeButton(R.string.contact_us, new CancelActionListener(fragment, 0));
                    dialogBuilder2.show();
                }
                return;
            }
            case 2: {
                final OrderHelper orderHelper = (OrderHelper) this.target;
                final Throwable error = (Throwable) value;
                // A ResponseException is passed on so the helper can read the server response; any
                // other error reaches handleResponse with both arguments null.
                if (error instanceof ResponseException) {
                    orderHelper.handleResponse(null, (ResponseException) error);
                }
                else {
                    orderHelper.handleResponse(null, null);
                }
                return;
            }
            case 3: {
                final Article article = (Article) this.target;
                final EventSender eventSender = (EventSender) value;
                final Issue paper = article.paper;
                final String articleId = article.getArticleId();
                // The event is sent as "article.preview" for the article's issue, with the article
                // id attached under the "{articleId}" key.
                eventSender.sendEvent("article.preview", paper, new kotlin.Pair<>("{articleId}", articleId));
                return;
            }
            case 6: {
                final BundleIssuesViewModel bundleIssuesViewModel = (BundleIssuesViewModel) this.target;
                bundleIssuesViewModel.refresh();
                return;
            }
            case 5: {
                final CollectionViewModel collectionViewModel = (CollectionViewModel) this.target;
                final Throwable error = (Throwable) value;
                // The error is converted using the view model's resources and delivered with
                // postValue, which accepts calls from any thread.
                collectionViewModel.collections.postValue(CommonHelpers.throwableToErrorWithResources(error, collectionViewModel.resources));
                return;
            }
            default: {
                final PublicationsSearchViewModel publicationsSearchViewModel = (PublicationsSearchViewModel) this.target;
                final PublicationsSearchQuery publicationsSearchQuery = (PublicationsSearchQuery) value;
                // An empty query cancels and resets instead of searching.
                if (publicationsSearchQuery.getText().length() == 0) {
                    publicationsSearchViewModel.dispose();
                    publicationsSearchViewModel.resetSearch();
                }
                else if (!kotlin.jvm.internal.Intrinsics.areEqual(publicationsSearchViewModel.filter.query, publicationsSearchQuery.getText()) || publicationsSearchViewModel.sorting != publicationsSearchQuery.getSorting()) {
                    publicationsSearchViewModel.sorting = publicationsSearchQuery.getSorting();
                    final String text = publicationsSearchQuery.getText();
                    Service service;
                    // The first service in the current filter wins; with none, the active service
                    // is used, and with neither the query is ignored and no state changes.
                    if (!publicationsSearchViewModel.filter.services.isEmpty()) {
                        service = publicationsSearchViewModel.filter.services.get(0);
                    }
                    else {
                        service = AppContainer.getInstance().getServiceManager().getActiveService();
                    }
                    if (service != null) {
                        // The filter is cloned and replaced, and the clone is also handed to the
                        // mapper, so results are mapped against the filter that produced them.
                        final NewspaperFilter clone = publicationsSearchViewModel.filter.clone();
                        clone.query = text;
                        clone.setService(service);
                        publicationsSearchViewModel.filter = clone;
                        publicationsSearchViewModel.dispose();
                        Resource.EmptyState emptyState = null;
                        // When results already exist, an empty state built from the current value
                        // is posted before the request starts, and that same object goes to both
                        // the success and error handlers below; with no current value, emptyState
                        // stays null.
                        final Resource<PublicationsSearchResult> current = publicationsSearchViewModel.resultLiveData.getValue();
                        if (current != null) {
                            emptyState = Resource.toEmpty(current, null, false, 3, null);
                        }
                        if (emptyState != null) {
                            publicationsSearchViewModel.resultLiveData.postValue(emptyState);
                        }
                        // A null text is sent as an empty string; the fetch always starts at page
                        // 0 with the sorting just stored.
                        final io.reactivex.Single search = publicationsSearchViewModel.catalogRepository.fetchPublications(service, text == null ? "" : text, 0, publicationsSearchViewModel.sorting);
                        final PublicationsFilterMapper publicationsFilterMapper = new PublicationsFilterMapper(clone, publicationsSearchViewModel);
                        // The mapped result is delivered on the Android main thread.
                        final io.reactivex.Single mapped = new io.reactivex.internal.operators.single.SingleMap<>(search, publicationsFilterMapper).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                        final DispatchConsumer dispatchConsumer = new DispatchConsumer(publicationsSearchViewModel, emptyState, 2);
                        final LoadErrorHandler loadErrorHandler = new LoadErrorHandler(publicationsSearchViewModel, emptyState);
                        final io.reactivex.internal.observers.ConsumerSingleObserver resultSubscriber = new io.reactivex.internal.observers.ConsumerSingleObserver<>(dispatchConsumer, loadErrorHandler);
                        mapped.subscribe(resultSubscriber);
                        // The observer is kept in searchDisposable, so the view model holds a
                        // handle to the running search.
                        publicationsSearchViewModel.searchDisposable = resultSubscriber;
                    }
                }
                return;
            }
        }
    }

    @Override
    public final Object apply(final Object value) throws IOException {
        switch (kind) {
            case 0: {
                final List list = (List) target;
                final HashMap hashMap = (HashMap) value;
                // Each section receives the set stored under its id, and a section whose id is
                // missing gets null from the map; the same list is returned, changed in place.
                for (final CatalogSection section : (List<CatalogSection>) list) {
                    section.setItems((Set) hashMap.get(section.id));
                }
                return list;
            }
            case 1: {
                final JsonElement element = (JsonElement) value;
                // The element is turned back into JSON text and read through an adapter for
                // List<BookPurchaseProduct> built from a Moshi parameterized type.
                final ParameterizedType type = com.squareup.moshi.Types.newParameterizedType(List.class, BookPurchaseProduct.class);
                return (List) JsonParser.INSTANCE.adapter(type).fromJson(element.toString());
            }
            case 2: {
                final Uri uri = (Uri) value;
                // The new URI keeps every query parameter of the incoming link but none of its
                // scheme, host or path; the branches below set only the path and any extra
                // parameters.
                final Uri.Builder builder = new Uri.Builder();
                for (final String name : uri.getQueryParameterNames()) {
                    builder.appendQueryParameter(name, uri.getQueryParameter(name));
                }
                final String path = uri.getPath();
                // Patterns are tried in order and the first match wins. This order matters because
                // "/@abc/xyz" and "/catalog/x" would also match the two-segment publication
                // pattern further down.
                if ("/hotspot/map".equalsIgnoreCase(path)) {
                    builder.path("hotspot_map");
                    return io.reactivex.Single.just(builder.build());
                }
                if (path != null) {
                    // Example: "/@abc/xyz" becomes path "channel" with profileId=abc and
                    // bookmarkId=xyz, while "/@abc" gives an empty bookmarkId.
                    Matcher matcher = Pattern.compile("/@([^/]+)/?(.*)").matcher(path);
                    if (matcher.matches()) {
                        final String profileId = matcher.group(1);
                        final String group = matcher.group(2);
                        builder.path("channel").appendQueryParameter("profileId", profileId).appendQueryParameter("bookmarkId", group);
                        return io.reactivex.Single.just(builder.build());
                    }
                    // Flag 2 is Pattern.CASE_INSENSITIVE, so "/Catalog" also routes here.
                    matcher = Pattern.compile("/catalog/?(.*)", 2).matcher(path);
                    if (matcher.matches()) {
                        builder.path("publications");
                        final String urlPath = matcher.group(1);
                        // A bare "/catalog" opens the publications list at once; a longer path is
                        // resolved through a "catalog/navigationpath" request against the main
                        // service.
                        if (urlPath == null || urlPath.length() == 0) {
                            return io.reactivex.Single.just(builder.build());
                        }
                        final Service service = AppContainer.getInstance().getServiceManager().getMainService();
                        final ApiRequest request = new ApiRequest(service, "catalog/navigationpath");
                        request.setParam("prefer", "Category");
                        request.setParam("pathUri", urlPath);
                        final io.reactivex.Single response = request.execute();
                        final CallbackAdapter callbackAdapter = new CallbackAdapter(builder, 2);
                        final io.reactivex.internal.operators.single.SingleMap observableTransform = new io.reactivex.internal.operators.single.SingleMap<>(response, callbackAdapter);
                        final ResponseMapper responseMapper = new ResponseMapper(builder, 2);
                        // An error from the request is turned into a result by ResponseMapper
                        // instead of failing the returned Single.
                        return new io.reactivex.internal.operators.single.SingleOnErrorReturn<>(observableTransform, responseMapper, null);
                    }
                    // Matches a country and a publication name with an optional third segment and
                    // trailing "textview", e.g. "/ca/daily" resolves country ca and publication
                    // daily through the server, and DeepLinkMapper gets the matcher for the
                    // remaining groups.
                    matcher = Pattern.compile("/([^/]+)/([^/]+)/?([^/]*)/?(textview)?", 2).matcher(path);
                    if (matcher.matches()) {
                        final Service service = ServiceLocator.getCurrentService();
                        final String country = matcher.group(1);
                        final String publication = matcher.group(2);
                        final ApiRequest request = new ApiRequest(service, "client/route/publication/ResolveByCountryAndPublicationName");
                        request.setParam("country", country);
                        request.setParam("publication", publication);
                        final io.reactivex.Single response = request.execute();
                        final DeepLinkMapper deepLinkMapper = new DeepLinkMapper(builder, matcher);
                        final io.reactivex.internal.operators.single.SingleMap observableTransform = new io.reactivex.internal.operators.single.SingleMap<>(response, deepLinkMapper);
                        final DispatchingCallback dispatchingCallback = new DispatchingCallback(builder, 0);
                        return new io.reactivex.internal.operators.single.SingleOnErrorReturn<>(observableTransform, dispatchingCallback, null);
                    }
                    // Paths such as "/ca/daily/123/456" reach this check because the pattern above
                    // accepts a fourth segment only when it is "textview"; they open the news feed
                    // with articleId=456.
                    matcher = Pattern.compile("/([^/]+)/([^/]+)/(\\d+)/(\\d+)", 2).matcher(path);
                    if (matcher.matches()) {
                        builder.path("news_feed");
                        builder.appendQueryParameter("articleId", matcher.group(4));
                    }
                    // Any other path returns the builder carrying only the copied query
                    // parameters.
                    return io.reactivex.Single.just(builder.build());
                }
                return io.reactivex.Single.just(builder.build());
            }
            default: {
                final PageSliderController pageSliderController = (PageSliderController) target;
                final IssuePage issuePage = (IssuePage) value;
                final ArticleLoader articleLoader = pageSliderController.articleLoader;
                // SingleCreate defers the work, so the page bitmap is loaded only when the
                // returned Single is subscribed.
                return new io.reactivex.internal.operators.single.SingleCreate<>(new PdfPageBitmapLoader(pageSliderController, issuePage, articleLoader));
            }
        }
    }

    @Override
    public final void accept(final Object value, final Object failure) {
        // kind is not read here, so every instance used as a BiConsumer runs the same merge.
        final RemoteConfigUpdater remoteConfigUpdater = (RemoteConfigUpdater) target;
        final Map map = (Map) value;
        final Throwable t = (Throwable) failure;
        // A null or empty map leaves both the loaded flag and the store untouched; any error is
        // logged under the "RCU FAILED" tag whether or not a map arrived.
        if (map != null && !map.isEmpty()) {
            remoteConfigUpdater.loaded = true;
            remoteConfigUpdater.configStore.update(map);
        }
        if (t != null) {
            final timber.log.Timber.Forest tree = timber.log.Timber.Forest;
            tree.tag("RCU FAILED");
            tree.e(t);
        }
    }

    @Override
    public final void onItemSelected(final int position) {
        final ArticleMenu articleMenu = (ArticleMenu) target;
        // The menu is dismissed before the bookmark dialog opens, and the selected position is not
        // used.
        articleMenu.dismiss();
        new BookmarkDialog(articleMenu.themedContext).show();
    }

    public TaskHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
