/*
 * Keeps one service's locally stored catalog in step with the server. It decides when a refresh is
 * due, runs the full update as an RxJava chain, writes per-publication item data into the
 * newspapers table, and can wipe every catalog table for the service. The constructor calls
 * refreshIfNeeded, which compares timestamps kept in shared preferences with the sync interval and
 * then starts either a full update or only an item fetch. The flags updating, itemsLoading,
 * clearing and clearPending coordinate these paths. Each subscription goes into disposables so
 * that a clear can cancel it.
 */
package com.evsanor.pressreader.android.core.catalog;

import accounts.ErrorStateConsumer;

import analytics.CallbackDispatcher;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.App;

import newspaper.bundles.BundleIndex;

import app.events.AppEventBus;

import app.callbacks3.CatalogCallback;
import app.callbacks3.MappingFunction;
import app.callbacks3.RefreshRunnable;

import catalog.CatalogSource;
import catalog.CatalogTask;
import catalog.DispatchingConsumer;
import catalog.FirstArgSelector;
import catalog.JsonMapper;
import catalog.LocalItemsTask;
import catalog.Publication;
import catalog.RenderItem;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.ResponseMapper;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import app.content.LatestIssueInfoTask;

import app.ui.dialog.ResponseHandler;

import events.CatalogItemsEvent;

import callbacks.HotzoneController;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import app.analytics.TaggedCallback;

import app.core.NetworkUtils;

import register.OfflineMapper;

import retry.RetryRunnable;

import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

import storage.ArticleTable;
import app.core.DatabaseHelper;
import storage.DocumentRepository;
import storage.IssueTable;
import storage.PageTable;
import storage.SectionTable;
import storage.ServiceDataTable;

import app.subscription.SubscriptionManager;

import device.DeviceUtils;

public final class CatalogManager {
    public final Service service;
    /**
     * Set by startUpdate before it builds its chain. While it is set, clearCatalog only marks
     * clearPending and scheduleUpdate re-posts itself instead of starting a second update.
     */
    public volatile boolean updating;
    /**
     * True only while clearCatalog runs. scheduleUpdate and scheduleRetry return early while it is
     * set.
     */
    public boolean clearing;
    public volatile boolean clearPending;

    /** Whether the catalog is being cleared (or a clear waits): nothing is read from it or added to it meanwhile. */
    public boolean isDisabled() {
        return clearing || clearPending;
    }
    /**
     * Holds the running update and item-fetch subscriptions; clearCatalog clears them before
     * deleting rows.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Lazily filled answer of isEmpty, where null means not yet queried. Inside this class only
     * clearCatalog changes it afterwards, setting it to true after a committed delete.
     */
    public Boolean emptyCache;
    public volatile boolean itemsLoading;

    public CatalogManager(final Service service) {
        this.service = service;
        // Creating a manager can start network work right away, because refreshIfNeeded starts an
        // update when the catalog is stale, empty or the device language changed.
        this.refreshIfNeeded(false);
    }

    /**
     * Deletes this service's rows from the book, library, document, issue, page, section and
     * article stores on the given database. It opens no transaction of its own.
     */
    public final void createTables(SQLiteDatabase db) {
        App.di().getBookRepository().deleteForService(db, service.serviceId);
        App.di().getLibraryRepository().deleteForService(db, service.serviceId);
        App.di().getDocumentRepository().deleteForService(db, service.serviceId);
        IssueTable.deleteForService(db, service.serviceId);
        PageTable.deleteForService(db, service.serviceId);
        SectionTable.deleteForService(db, service.serviceId);
        ArticleTable.deleteForService(db, service.serviceId);
    }

    public final void clearCatalog() {
        if (updating) {
            // Nothing is deleted here; the request is only recorded.
            clearPending = true;
            return;
        }

        // Disposing first stops running update and item chains from delivering results while their
        // rows are being removed.
        disposables.clear();
        clearing = true;
        clearPending = false;

        SQLiteDatabase db = App.di().networkProvider.getDatabase();

        // With no database, only the timestamp removal below runs.
        if (db != null) {
            try {
                // All deletes share one transaction. If any of them throws, the catch logs it,
                // endTransaction rolls back because setTransactionSuccessful was not reached, and
                // emptyCache keeps its old value.
                db.beginTransaction();

                App.di().getDocumentRepository().deleteForService(db, service.serviceId);
                App.di().getBookRepository().deleteForService(db, service.serviceId);

                PageTable.deleteForService(db, service.serviceId);
                SectionTable.deleteForService(db, service.serviceId);
                ArticleTable.deleteForService(db, service.serviceId);
                db.delete("bundles", "service_id=?", new String[] {String.valueOf(service.serviceId)});
                BundleIndex.deleteBundlesForService(db, service.serviceId);
                IssueTable.deleteForService(db, service.serviceId);
                App.di().getLibraryRepository().deleteForService(db, service.serviceId);
                // This delete has its own catch, so a failure here is logged and the remaining
                // deletes still commit.
                try {
                    db.delete("newspapers_latest_date", "service_id=?", new String[] {String.valueOf(service.serviceId)});
                } catch (Exception e) {
                    Timber.e(e);
                }
                ServiceDataTable.deleteForService(db, service.serviceId);

                db.setTransactionSuccessful();
                App.di().networkProvider.notifyChanged();
                emptyCache = true;
            } catch (Exception e) {
                Timber.Forest logger = Timber.Forest;
                logger.tag("Catalog");
                logger.e(e);
            } finally {
                db.endTransaction();
            }
        }

        // A missing key reads as 0, so the next isOutdated or refreshIfNeeded sees the catalog as
        // stale. This line runs even when the database was null or the deletes failed.
        App.di().getServerConfig().preferences.edit().remove("CatalogUpdateDate_" + service.serviceId).apply();
        clearing = false;
    }

    public final String getLanguageCode() {
        String lang;

        try {
            // getISO3Language can throw for a locale with no three-letter code; the catch turns
            // that into an empty string. An English locale gives "eng".
            lang = Locale.getDefault().getISO3Language();
        } catch (Throwable t) {
            Timber.e(t);
            lang = "";
        }

        // Each fallback runs only if the previous step produced an empty string.
        if (TextUtils.isEmpty(lang)) {
            lang = Locale.getDefault().getLanguage();
        }

        if (TextUtils.isEmpty(lang)) {
            lang = Locale.getDefault().toString();
        }

        return lang;
    }

    /** No catalog is loaded yet (the order screen waits for it). */
    public final boolean isExpired() {
        return isEmpty();
    }

    /** A forced refresh is due (the device language changed, or a caller forced one). */
    public volatile boolean needsRefresh;

    /** The stored catalog is older than the sync interval (or was never loaded). */
    public final boolean isOutdated() {
        // Math.abs also counts a stored time in the future as elapsed. For example, an offline
        // service updated 90 s ago gives 90000 < 120000, so the result is false.
        long last = App.di().getServerConfig().preferences.getLong("CatalogUpdateDate_" + this.service.serviceId, 0L);
        long interval = service.offline ? 2 * 60000 : App.di().getAppConfiguration().syncConfig.intervalMs;
        return Math.abs(System.currentTimeMillis() - last) >= interval;
    }

    /** A catalog update or item load is running. */
    public final boolean isLoading() {
        return updating || itemsLoading;
    }

    public final boolean isEmpty() {
        // The EXISTS query runs only while the cache is null; later calls return the cached value.
        if (emptyCache == null) {
            boolean empty = false;
            Cursor cursor = DatabaseHelper.rawQuery("SELECT EXISTS(SELECT 1 FROM newspapers WHERE "
                    + DocumentRepository.serviceFilter(new Long[] {this.service.serviceId}) + " LIMIT 1)", null);
            if (cursor != null) {
                try {
                    if (cursor.moveToNext()) {
                        // EXISTS yields 1 when any row matches the service filter. If the cursor
                        // is null or has no row, empty stays false.
                        empty = cursor.getLong(0) != 1L;
                    }
                } finally {
                    cursor.close();
                }
            }
            emptyCache = empty;
        }

        return emptyCache;
    }

    /** Loads the catalog from the server again (the server's ReloadCatalog command), after a running update. */
    public final void load() {
        scheduleUpdate();
    }

    public final void scheduleUpdate() {
        if (clearing) return;

        if (updating) {
            // While an update runs, this hands a RefreshRunnable to the main handler after 100 ms
            // instead of starting a parallel update.
            DeviceUtils.getMainHandler().postDelayed(new RefreshRunnable(this, 1), 100L);
        } else {
            startUpdate();
        }
    }

    public final void startUpdate() {
        if (this.updating) return;

        // Without a connection, updating stays false and a retry is scheduled for 60 s later.
        if (!NetworkUtils.isConnected()) {
            scheduleRetry();
            return;
        } else {
            // Set before the chain is built, so a re-entrant call stops at the guard above.
            this.updating = true;
            CatalogSource source = new CatalogSource(this);
            // These collections are handed to RenderItem, which works on them while it processes
            // the loaded catalog.
            LinkedList docOrders = new LinkedList();
            HashMap newOrders = new HashMap();
            HashMap docOrderItems = new HashMap();
            HashMap pendingOrders = new HashMap();
            HashMap missingArticles = new HashMap(20);
            ArrayList docsCollection = new ArrayList();

            // CatalogTask runs on the io scheduler, and RenderItem then processes its result on
            // the computation scheduler.
            Single loaded = Single.fromCallable(new CatalogTask(source)).subscribeOn(Schedulers.io());
            Scheduler scheduler = Schedulers.computation();
            // The zip waits for the subscription list as well but passes on only the rendered
            // result. That result then goes through catalog.ResponseMapper.
            Single docs =
                    Single.zip(loaded
                            .observeOn(scheduler)
                            .flatMap(new RenderItem(source, missingArticles, docOrderItems, docsCollection, newOrders, pendingOrders, docOrders)),
                            SubscriptionManager.observeSubscriptions(), (r, subscriptionList) -> r)
                    .flatMap(new catalog.ResponseMapper(this, 0))
                    .observeOn(scheduler);

            Disposable d;
            // Offline services continue through OfflineMapper. Online services zip the catalog
            // with fetchItems through CatalogCallback, so both must succeed. In both cases success
            // goes to CallbackDispatcher and errors go to ErrorStateConsumer.
            if (this.service.offline) {
                d = docs
                        .flatMap(new OfflineMapper(this, 1))
                        .subscribe(new CallbackDispatcher(this, 1), new ErrorStateConsumer(this, 2));
            } else {
                d = Single.zip(docs, this.fetchItems(), new CatalogCallback(this))
                        .subscribe(new CallbackDispatcher(this, 1), new ErrorStateConsumer(this, 2));
            }

            disposables.add(d);
        }
    }

    /**
     * Checks run in a fixed order: a language change forces a refresh; the hotzone check may
     * return early unless the call is forced; a full update starts if the catalog is stale or an
     * online catalog is empty; otherwise items are fetched once they are an hour old.
     */
    public final void refreshIfNeeded(boolean force) {
        SharedPreferences prefs = App.di().getServerConfig().preferences;
        String key = "CatalogUpdateDate_" + this.service.serviceId;
        String itemsDateKey = "ItemsUpdateDate_" + this.service.serviceId;
        String itemsDateLangKey = "ITEMS_UPDATE_DATE_LANGUAGE_" + this.service.serviceId;
        String lang = this.getLanguageCode();

        // A stored language that differs from the current one forces a refresh, which includes the
        // first run where none is stored.
        if (!lang.equals(prefs.getString(itemsDateLangKey, ""))) {
            force = true;
        }

        needsRefresh = force;
        if (force) {
            // apply updates the in-memory preferences at once, so last reads 0 below and a forced
            // call reaches startUpdate.
            prefs.edit().remove(key).remove(itemsDateKey).remove(itemsDateLangKey).apply();
            // The language key removed just above is written back with the current language, so
            // the next call compares against it.
            App.di().getServerConfig().preferences.edit().putString(itemsDateLangKey, lang).apply();
        }

        long last = prefs.getLong(key, 0L);
        long interval = App.di().getAppConfiguration().syncConfig.intervalMs;

        if (service.offline) {
            interval = 2 * 60000; // 2 mins
        }

        {
            boolean featureEnabled = App.di().getAppConfiguration().feature.enabledFlag;
            HotzoneController hotzoneController = App.di().getMediaStore();
            // The expiry is compared in seconds; while it lies in the future and the media store
            // is loaded, an unforced call does nothing.
            if (!force && featureEnabled && hotzoneController.loaded && hotzoneController.config.expiry > (System.currentTimeMillis() / 1000L)) {
                return;
            }
        }

        // && binds tighter than ||, so the emptiness check applies only to online services. For
        // example, an online, non-empty catalog updated 10 min ago with a 30 min interval falls
        // through to the item check.
        if (Math.abs(System.currentTimeMillis() - last) >= interval || !service.offline && isEmpty()) {
            startUpdate();
        } else {
            long itemsLast = prefs.getLong(itemsDateKey, 0L);

            // 3600000 ms is one hour.
            if (Math.abs(System.currentTimeMillis() - itemsLast) >= 3600000L) {
                Disposable d = this
                        .fetchItems()
                        .observeOn(Schedulers.computation())
                        .subscribe(new DispatchingConsumer(this, 0), new TaggedCallback(this, 2));

                disposables.add(d);
            }
        }
    }

    public final Single<List<Publication>> fetchItems() {
        // While a fetch is in flight, an empty list is returned at once and no new work starts;
        // saveItems clears the flag.
        if (itemsLoading) {
            return Single.just(new ArrayList<>());
        }

        itemsLoading = true;
        if (service.offline) {
            Single items = Single.fromCallable(new LocalItemsTask(this, 0));
            Scheduler scheduler = Schedulers.computation();
            return items
                    .subscribeOn(scheduler)
                    .observeOn(scheduler)
                    .flatMap(new ResponseHandler(this, 0));
        } else {
            List<Publication> collection = new ArrayList<>();
            return fetchLatestReadIssues(collection);
        }
    }

    public final void saveItems(List<Publication> collection) {
        // The flag is cleared even for an empty list. An empty list also writes no timestamp, so
        // the next refreshIfNeeded tries the fetch again.
        this.itemsLoading = false;

        if (!collection.isEmpty()) {
            App.di().getServerConfig().preferences.edit().putLong("ItemsUpdateDate_" + this.service.serviceId, (new Date()).getTime()).apply();

            SQLiteDatabase db = App.di().networkProvider.getDatabase();
            if (db != null) {
                try {
                    db.beginTransaction();
                    // One ContentValues object is reused; every row overwrites the same eight
                    // keys, so no values carry over from the previous row.
                    ContentValues values = new ContentValues();
                    int count = 0;
                    for (Publication publication : collection) {
                        // Rows without both dates are skipped and do not count toward the batch of
                        // 500.
                        if (publication.issueDate != null && publication.endDate != null) {
                            values.put("date_latest", publication.issueDate.getTime());
                            values.put("date_activated", publication.endDate.getTime());
                            values.put("expunge_version", publication.expungeVersion);
                            values.put("layout_version", publication.radioCount);
                            values.put("radio_disabled", publication.mode);
                            values.put("issue_version", publication.issueVersion);
                            values.put("preview_width", publication.sortOrder);
                            values.put("preview_height", publication.position);
                            // Only existing rows with the matching cid and service change; a
                            // publication with no row changes nothing.
                            db.update("newspapers", values, "cid=? AND service_id=?",
                                    new String[] {publication.cid, String.valueOf(this.service.serviceId)});
                            // commit every 500 updated rows, pause briefly, then continue in a new transaction
                            if (++count >= 500) {
                                db.setTransactionSuccessful();
                                db.endTransaction();
                                Thread.sleep(100L);
                                db.beginTransaction();
                                count = 0;
                            }
                        }
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    Timber.e(e);
                } finally {
                    // An exception ends the open transaction without success, which rolls back
                    // only the current batch. For example, with a failure at row 1100 of 1200,
                    // rows 1 to 1000 stay committed.
                    if (db.inTransaction()) {
                        db.endTransaction();
                    }
                }
            }

            // The event is posted even when the database was null or the updates failed.
            AppEventBus.INSTANCE.post(new CatalogItemsEvent(this, collection));
        }
    }

    public final void scheduleRetry() {
        if (this.clearing) return;

        DeviceUtils.getMainHandler().postDelayed(new RetryRunnable(this, 1), 60000L);
    }

    public final Single<List<Publication>> fetchLatestReadIssues(List<Publication> collection) {
        Service service = this.service;
        // LatestIssueInfoTask runs on the io scheduler and is given the caller's collection.
        Single items = Single.fromCallable(new LatestIssueInfoTask(collection, service)).subscribeOn(Schedulers.io());
        Scheduler scheduler = Schedulers.computation();

        // zip needs both the local task and the user/getlatestreadissues request to succeed; an
        // error in either one fails the returned Single.
        return Single.zip(items
                        .observeOn(scheduler)
                        .flatMap(JsonMapper.WRAPPER),
                new ApiRequest(service, "user/getlatestreadissues").execute()
                        .observeOn(scheduler)
                        .map(new ResponseMapper(service, 1))
                        .map(new MappingFunction(service, 1)),
                FirstArgSelector.INSTANCE);
    }
}
