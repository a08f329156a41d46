/*
 * Gathers several small RxJava handlers in one class, where kind picks the body and target holds
 * the object that body works on. The same kind number selects unrelated bodies in accept and
 * apply: kind 0 expects a NewspaperView when used as a Consumer but a Service when used as a
 * Function. The accept bodies update screens, view models, dialogs and offline analytics in
 * response to events or errors. The apply bodies write featured flags to the newspapers table,
 * build UserSettings from a config JSON, or parse a license JSON. A target of the wrong type fails
 * with ClassCastException at the first cast.
 */
package app.catalog;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.app_oem.analytics.kym.KymAnalyticsDataService;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicense;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.evsanor.pressreader.android.publications.model.FeaturedContentRecommendedResponse;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import accounts.AccountDetailsFragment;
import app.ralraro.BookmarksFragment;
import app.books.network.ApiUrlProvider;
import bus.EventBus;
import collectionevents.CollectionEvent;
import collections.CollectionsViewModel;
import database.BaseServiceOperation;
import database.NewspaperProvider;
import app.di2.AppContainer;
import dialogs.EditCollectionDialog;
import events.ArticleIdEvent;
import events.CatalogItems;
import events.FeaturedChangedEvent;
import events.LibraryItemState;
import app.feed.holders.GiftViewHolder;
import app.feed.model.HubViewModel;
import json.JsonUtils;
import json.JsonParser;
import presenters.PresenterHolder;
import presenters.PresenterWrapper;
import app.core.Resource;
import app.callbacks3.RenderRunnable;
import app.callbacks3.UiRefreshRunnable;
import settings.UserSettings;

public final class CompositeHandler implements io.reactivex.functions.Function, io.reactivex.functions.Consumer {
    // Selects which handler body runs for this instance
    public final int kind;
    /**
     * Cast to a different type in each body according to kind; the constructor checks nothing.
     */
    public final Object target;

    @Override
    public void accept(Object obj) {
        int i = 0;
        switch (this.kind) {
            case 0:
                NewspaperView newspaperView = (NewspaperView) this.target;
                LibraryItemState libraryItemState = (LibraryItemState) obj;
                String str = NewspaperView.TAG;
                // Events are ignored once the activity is finishing, when they concern an item
                // other than the displayed issue, or before the render view exists.
                if (!newspaperView.isFinishing() && libraryItemState.item == newspaperView.issue && newspaperView.renderView != null) {
                    int i2 = libraryItemState.pageCount;
                    // The nested checks work out as follows: 4 and 2048 both reach the UI refresh
                    // at the end, 8 reloads the page state, 16 and 128 post a render runnable, and
                    // any other value returns with no effect.
                    if (i2 != 4) {
                        if (i2 != 8) {
                            if (i2 != 16 && i2 != 128) {
                                if (i2 != 2048) {
                                    return;
                                }
                            } else {
                                newspaperView.runOnUiThread(new RenderRunnable(newspaperView, libraryItemState));
                                return;
                            }
                        } else {
                            newspaperView.loadPageState(true);
                            return;
                        }
                    }
                    newspaperView.runOnUiThread(new UiRefreshRunnable(newspaperView, 0));
                    return;
                }
                return;
            case 1:
                AccountDetailsFragment accountDetailsFragment = (AccountDetailsFragment) this.target;
                Throwable th = (Throwable) obj;
                int i3 = AccountDetailsFragment.INITIAL_STATE;
                timber.log.Timber.e(th);
                Toast.makeText(accountDetailsFragment.getContext(),
                        com.evsanor.kioskoymas.android.hc.R.string.last_account_for_signin, 0).show();
                return;
            case 2:
                KymAnalyticsDataService kymAnalyticsDataService = (KymAnalyticsDataService) this.target;
                Boolean bool = (Boolean) obj;
                // A false input does nothing; only true starts the resend.
                if (bool.booleanValue()) {
                    // Resend the analytics payloads stored while offline, then clear them
                    PresenterHolder presenterHolder = kymAnalyticsDataService.offlineCache;
                    PresenterWrapper presenterWrapper = presenterHolder.wrapper;
                    ArrayList arrayList = new ArrayList();
                    // Only rows with the analytics key are read, and each row's payload column
                    // becomes one entry, in cursor order.
                    Cursor cursor = BaseServiceOperation.query(presenterWrapper.presenter.getDatabase(), "custom_analytics_offline", null, "key='KymAnalytics'", null, null);
                    if (cursor != null) {
                        try {
                            int columnIndex = cursor.getColumnIndex("payload");
                            while (cursor.moveToNext()) {
                                String string = cursor.getString(columnIndex);
                                arrayList.add(string);
                            }
                        } catch (Throwable th3) {
                            try {
                                throw th3;
                            } finally {
                                kotlin.io.CloseableKt.closeFinally(cursor, th3);
                            }
                        }
                        // The normal path closes the cursor here, after every row has been read.
                        kotlin.io.CloseableKt.closeFinally(cursor, null);
                    }
                    // The stored rows are deleted before any payload is posted, and only when at
                    // least one row was read; a failed delete is logged and the posts still run.
                    if (!arrayList.isEmpty()) {
                        PresenterWrapper presenterWrapper2 = presenterHolder.wrapper;
                        SQLiteDatabase database = presenterWrapper2.presenter.getDatabase();
                        if (database != null) {
                            try {
                                database.delete("custom_analytics_offline", "key='KymAnalytics'", null);
                            } catch (Exception e) {
                                timber.log.Timber.e(e);
                            }
                        }
                    }
                    // Payloads are posted one at a time in the order they were read.
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        kymAnalyticsDataService.postPayload((String) it.next());
                    }
                    return;
                }
                return;
            case 3:
                BookmarksFragment bookmarksFragment = (BookmarksFragment) this.target;
                ArticleIdEvent articleIdEvent = (ArticleIdEvent) obj;
                BookmarksFragment.Factory factory = BookmarksFragment.factory;
                bookmarksFragment.getAdapter().remove(articleIdEvent.articleId);
                bookmarksFragment.updateEmptyState();
                return;
            case 4:
                CollectionsViewModel collectionsViewModel = (CollectionsViewModel) this.target;
                List list = (List) obj;
                // A null or empty list posts an error state with an empty message; otherwise only
                // the first element is published and the rest are ignored.
                if (list != null && list.size() > 0) {
                    androidx.lifecycle.MutableLiveData newspapersState = collectionsViewModel.newspapersState;
                    Object first = kotlin.collections.CollectionsKt.first(list);
                    newspapersState.postValue(new Resource.SuccessState(first, false));
                    return;
                }
                collectionsViewModel.newspapersState.postValue(new Resource.ErrorState("", false, null, 12));
                return;
            case 5:
                HubViewModel hubViewModel = (HubViewModel) this.target;
                CatalogItems catalogItems = (CatalogItems) obj;
                // The event's contents are not read; any catalog event simply triggers a fresh
                // newspaper load.
                hubViewModel.loadNewspapers();
                return;
            case 6:
                FeaturedViewModel featuredViewModel = (FeaturedViewModel) this.target;
                Throwable th4 = (Throwable) obj;
                Resource<List<FeaturedContent.FeaturedContentPublication>> resource = featuredViewModel.publicationsState;
                String message = th4.getMessage();
                // A throwable without a message gives an empty error message rather than null.
                if (message == null) {
                    message = "";
                }
                featuredViewModel.publicationsState = Resource.toError(resource, message, false, null, false, 12, null);
                return;
            case 7:
                EditCollectionDialog dialog = (EditCollectionDialog) this.target;
                CollectionEvent collectionEvent = (CollectionEvent) obj;
                int i4 = EditCollectionDialog.DEFAULT_STATE;
                int i5 = collectionEvent.action;
                // Action codes: 0 applies the event's collection as a result, 1 shows the form, 3
                // fills the form from the collection, 5 dismisses the dialog, and any other code
                // is ignored.
                if (i5 != 0) {
                    if (i5 != 1) {
                        if (i5 != 3) {
                            if (i5 == 5) {
                                dialog.dismissDialog();
                                return;
                            }
                            return;
                        }
                        Collection collection = collectionEvent.collection;
                        dialog.showForm();
                        View sharingSection = dialog.sharingSection;
                        // The sharing section is VISIBLE (0) only for collection type 2 and GONE
                        // (8) for every other type.
                        if (collection.type != 2) {
                            i = 8;
                        }
                        sharingSection.setVisibility(i);
                        dialog.nameInput.getEditText().setText(collection.name);
                        // Clearing the error removes any validation message left from an earlier
                        // edit.
                        dialog.nameInput.setError(null);
                        dialog.publicCheckBox.setChecked(collection.isPublic);
                        dialog.collection = collection;
                        return;
                    }
                    dialog.showForm();
                    return;
                }
                dialog.applyResult(collectionEvent.collection, null, false);
                return;
            default:
                GiftViewHolder giftViewHolder = (GiftViewHolder) this.target;
                UserSettings userSettings = (UserSettings) obj;
                // Relative image paths are resolved against the image server
                if (!giftViewHolder.gift.imageUrl.startsWith("http")) {
                    // gift.imageUrl is rewritten in place, for example "gifts/1.png" becomes
                    // imageServerUrl followed by "gifts/1.png". As long as imageServerUrl starts
                    // with "http", a later call does not prefix it again. The settings passed in
                    // are not used; the current UserSettings value is read instead.
                    giftViewHolder.gift.imageUrl = ((UserSettings) UserSettings.current().getValue()).imageServerUrl + giftViewHolder.gift.imageUrl;
                }
                giftViewHolder.lastImageUrl = giftViewHolder.gift.imageUrl;
                // Glide is given the application context, so the load follows the application
                // lifecycle rather than any activity's.
                com.bumptech.glide.Glide.with(AppContainer.getInstance().appContext).load(giftViewHolder.gift.imageUrl).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())).into(giftViewHolder.background);
                return;
        }
    }

    @Override
    public Object apply(Object obj) throws IOException {
        int i = 0;
        Integer num = 0;
        switch (this.kind) {
            case 0:
                Service service = (Service) this.target;
                FeaturedContentRecommendedResponse featuredContentRecommendedResponse = (FeaturedContentRecommendedResponse) obj;
                NewspaperProvider newspaperProvider = AppContainer.getInstance().getNewspaperProvider();
                Iterable<FeaturedContent.FeaturedContentPublication> items = featuredContentRecommendedResponse.getItems();
                List<String> list = null;
                if (items != null) {
                    // Maps each featured publication to its cid in response order; a null item
                    // list leaves list null, so only the reset below runs.
                    ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (FeaturedContent.FeaturedContentPublication featuredContentPublication : items) {
                        arrayList.add(featuredContentPublication.getData().getCid());
                    }
                    list = arrayList;
                }
                // Reset the featured flags of the service, then mark the featured titles in order
                SQLiteDatabase database = AppContainer.getInstance().networkProvider.getDatabase();
                if (database != null) {
                    try {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("title_is_featured", num);
                        contentValues.put("featured_order_num", num);
                        // The reset and every per-cid update share one transaction. If any of them
                        // throws, endTransaction rolls everything back, i stays 0 and no event is
                        // posted.
                        database.beginTransaction();
                        // Clears both columns for every newspaper of this service, so titles
                        // missing from the response lose their flag.
                        database.update("newspapers", contentValues, "service_id=?", new String[]{String.valueOf(service.serviceId)});
                        if (list != null) {
                            // The same ContentValues is reused, and featured_order_num is
                            // overwritten on each pass; for cids [a, b, c] the rows get order 1, 2
                            // and 3.
                            contentValues.put("title_is_featured", (Integer) 1);
                            int i2 = 1;
                            for (String cid : list) {
                                contentValues.put("featured_order_num", Integer.valueOf(i2));
                                database.update("newspapers", contentValues, "cid=? AND service_id=?", new String[]{cid, String.valueOf(service.serviceId)});
                                i2++;
                            }
                        }
                        database.setTransactionSuccessful();
                        // Reached only after setTransactionSuccessful, so the event below fires
                        // only for a committed update.
                        i = 1;
                    } catch (Exception e) {
                        timber.log.Timber.e(e);
                    } finally {
                        database.endTransaction();
                    }
                }
                if (i != 0) {
                    EventBus.INSTANCE.post(new FeaturedChangedEvent());
                }
                // The response is passed on unchanged, whether the database update worked, failed,
                // or was skipped because the database was null.
                return io.reactivex.Single.just(featuredContentRecommendedResponse);
            case 1:
                Service service2 = (Service) this.target;
                JsonElement jsonElement = (JsonElement) obj;
                UserSettings userSettings = new UserSettings();
                // Each value is read by a dotted path and falls back to 0 or an empty string when
                // absent.
                userSettings.pageViewDebounceTimeout = JsonUtils.getInt(jsonElement, "config.analytics.PageViewDebounceTimeout", 0);
                userSettings.imageServerUrl = JsonUtils.getString(jsonElement, "config.imageServer.download.url", "");
                userSettings.imageServerUrl = JsonUtils.getString(jsonElement, "config.imageServer.download.url", "");
                // The provider id is lower-cased and a slash appended: base "B/" with provider
                // "XY" gives "B/xy/", and if both are missing the result is "/".
                userSettings.radioUrl = JsonUtils.getString(jsonElement, "config.radio.baseUrl", "") + JsonUtils.getString(jsonElement, "config.radio.providerId", "").toLowerCase() + "/";
                userSettings.serviceName = service2.getName();
                return userSettings;
            default:
                ApiUrlProvider apiUrlProvider = (ApiUrlProvider) this.target;
                JsonElement jsonElement2 = (JsonElement) obj;
                // The JSON tree is turned back into text and handed to the adapter that JsonParser
                // returns for BookRenewLicense.
                return (BookRenewLicense) JsonParser.INSTANCE.a(BookRenewLicense.class).fromJson(jsonElement2.toString());
        }
    }

    /**
     * i is stored as kind with no range check, so any value outside the listed cases runs the
     * default bodies.
     */
    public CompositeHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
