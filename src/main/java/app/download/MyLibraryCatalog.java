/*
 * Keeps the reader's library of Issue items in memory, loading them lazily from the
 * my_library_items table the first time getItems runs and guarding the list with a static
 * read/write lock shared by every instance. Lookups iterate copies taken through getItemsCopy, so
 * callers never walk the live list. syncWithServer posts a get-messages request carrying
 * unreported open stats, hands the caller's two lists to the message listener, then merges
 * whatever they hold into the database and the in-memory list. pruneItems removes expired,
 * time-limited, superseded and over-limit entries from the list it is given, and
 * scheduleMaintenance runs it with stale-stats cleanup on the common executor after the first
 * load. Changes are announced through CatalogChangedEvent and MessagesUpdatedEvent on the event
 * bus.
 */
package app.download;

import android.database.Cursor;
import android.text.TextUtils;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.core.ServiceManager;
import app.core.TaskExecutor;
import app.core.MutableRef;
import app.content.AdPlasticBagApi;
import app.content.NdRequest;
import app.di2.AppContainer;
import app.issue.ArticleFieldListener;
import app.issue.ArticleFlagListener;
import app.issue.ArticleItemListener;
import app.issue.ArticleListListener;
import app.issue.IssuePage;
import app.issue.LayoutRect;
import app.ads2.IssueAttributes;
import app.download2.BookItem;
import app.mylibrary.MyLibraryItemDbAdapter;
import app.mylibrary.MyLibraryStatsDbAdapter;
import app.openflow.MessageOrderComparator;
import app.auth.register.ElementTextListener;
import app.auth.register.FlagElementListener;
import app.auth.register.SubscriptionFlagListener;
import app.auth.register.ActiveFlagListener;
import app.auth.register.ElementValueListener;
import app.auth.register.FieldTextListener;
import app.auth.register.AuthTextListener;
import app.auth.register.ServiceIdListener;
import app.auth.register.ParsingTextListener;
import app.auth.register.DateTextParser;
import app.auth.register.ConfigTextListener;
import app.auth.register.TextFieldListener;
import catalog.CatalogUpdater;
import catalog.Publication;
import document.items.DocumentItem;
import settings.SettingsHelper;
import database.BaseServiceOperation;
import dates.DateFormats;
import logging.Logger2;
import bus.EventBus;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.internal.observers.CallbackCompletableObserver;

public final class MyLibraryCatalog {
    /**
     * Static, so one flag covers every catalog instance. refresh sets it to skip a call that
     * arrives while a run is in progress, and clears it itself only when there are no services to
     * sync; otherwise clearing is left to the completion action passed to subscribe.
     */
    public static volatile boolean refreshing;
    /**
     * Static and shared by all instances: lookups and getItemsCopy take the read lock, changes to
     * items take the write lock, and getItems additionally synchronizes on this object's own
     * monitor, which is separate from both.
     */
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, so findByKeyAndDate formats
     * inside a synchronized block on this instance.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    /**
     * Null until loadFromDatabase succeeds; addItem and removeItem leave it alone while it is
     * null, and getItems triggers the load.
     */
    public ArrayList items;
    /**
     * Supplies the current service and, for refresh(true), the list of services to sync.
     */
    public ServiceManager source;

    /**
     * Posted whenever the set of items may have changed, including when addItem or removeItem
     * found no loaded list.
     */
    public static final class CatalogChangedEvent {
    }

    /**
     * Posted by syncWithServer only when its update list had entries and the merge marked a
     * change.
     */
    public static final class MessagesUpdatedEvent {
    }

    /** The service the library works on now (the source's current one; null when there is none). */
    public final com.evsanor.pressreader.android.core.Service getService() {
        return source.getCurrentService();
    }

    public MyLibraryCatalog(ServiceManager serviceManager) {
        this.source = serviceManager;
    }

    /**
     * Appends under the write lock; if the list is not loaded yet the issue is not kept, since a
     * later load reads only the database. The event is posted after the lock is released, whether
     * or not anything was added.
     */
    public final void addItem(Issue issue) {
        lock.writeLock().lock();
        try {
            if (this.items != null) {
                this.items.add(issue);
            }
        } finally {
            lock.writeLock().unlock();
        }
        EventBus.instance.post(new CatalogChangedEvent());
    }

    /**
     * Returns a new ArrayList, empty when the list could not be loaded, so callers may iterate or
     * modify the result without holding any lock. getItems may run the database load while this
     * read lock is held.
     */
    public final List<Issue> getItemsCopy() {
        List arrayList;
        lock.readLock().lock();
        try {
            List items = getItems();
            if (items == null) {
                items = new ArrayList(0);
            }
            arrayList = new ArrayList(items);
        } finally {
            lock.readLock().unlock();
        }
        return arrayList;
    }

    /**
     * Linear scan of a copy comparing issueId, the ROWID read at load time; null entries are
     * skipped, the first match wins, and null is returned when none matches.
     */
    public final Issue findById(long rowId) {
        for (Issue issue : getItemsCopy()) {
            if (issue != null && issue.issueId == rowId) {
                return issue;
            }
        }
        return null;
    }

    /** Same as findByKey (the reader's name for it). */
    public final Issue getItem(String key) {
        return findByKey(key);
    }

    /**
     * Case-insensitive exact match on getIssueKey, first match in list order. A null argument
     * matches nothing, because equalsIgnoreCase(null) returns false. The read lock is held
     * although the iteration runs on a copy.
     */
    public final Issue findByKey(String str) {
        lock.readLock().lock();
        try {
            Iterator it = getItemsCopy().iterator();
            while (it.hasNext()) {
                Issue issue = (Issue) it.next();
                if (issue.getIssueKey().equalsIgnoreCase(str)) {
                    return issue;
                }
            }
            return null;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Case-sensitive prefix match on getIssueKey returning the first item in list order, so an
     * empty prefix returns the first item. syncWithServer calls it with the first 12 characters of
     * an issue code to find an existing item sharing that prefix.
     */
    public final Issue findByKeyPrefix(String str) {
        lock.readLock().lock();
        try {
            Iterator it = getItemsCopy().iterator();
            while (it.hasNext()) {
                Issue issue = (Issue) it.next();
                if (issue.getIssueKey().startsWith(str)) {
                    return issue;
                }
            }
            return null;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Builds the prefix as str followed by the date in yyyyMMdd form and compares it lower-cased
     * with each lower-cased key, so case is ignored. For str "ab" the prefix is "ab" plus eight
     * digits, and any key starting with those ten characters matches. A null or empty str or a
     * null date returns null without taking the lock.
     */
    public final Issue findByKeyAndDate(String str, Date date) {
        if (TextUtils.isEmpty(str) || date == null) {
            return null;
        }
        lock.readLock().lock();
        try {
            String concat;
            synchronized (this.dateFormat) {
                concat = str.concat(this.dateFormat.format(date));
            }
            concat = concat.toLowerCase();
            Iterator it = getItemsCopy().iterator();
            while (it.hasNext()) {
                Issue issue = (Issue) it.next();
                if (issue.getIssueKey().toLowerCase().startsWith(concat)) {
                    return issue;
                }
            }
            return null;
        } finally {
            lock.readLock().unlock();
        }
    }

    // The names other callers give the two lookups above.
    /** Stops the item's download (before it is deleted). */
    public final void cancel(Issue issue) {
        if (issue != null) {
            issue.cancelDownload();
        }
    }

    /**
     * Delegates to findByKeyAndDate; findItem below does exactly the same.
     */
    public final Issue findIssue(String cid, Date date) {
        return findByKeyAndDate(cid, date);
    }

    public final Issue findItem(String cid, Date date) {
        return findByKeyAndDate(cid, date);
    }

    public final Issue findIssue(String issueKey) {
        return findByKey(issueKey);
    }

    /**
     * Matches on the key alone through findByKey, exactly like findIssue(String).
     */
    public final Issue findIssueInDate(String issueKey) {
        return findByKey(issueKey);
    }

    /**
     * Collects every item whose getCid equals str exactly, case-sensitively and in list order. A
     * null or empty str returns an empty list without locking; each call returns a new list.
     */
    public final List<Issue> findByCid(String str) {
        List<Issue> arrayList = new ArrayList();
        if (TextUtils.isEmpty(str)) {
            return arrayList;
        }
        lock.readLock().lock();
        try {
            for (Issue issue : getItemsCopy()) {
                if (issue.getCid().equals(str)) {
                    arrayList.add(issue);
                }
            }
        } finally {
            lock.readLock().unlock();
        }
        return arrayList;
    }

    /**
     * Double-checked load: only the first caller to find the list null reads the database and
     * queues maintenance. If the query returns no cursor, the list stays null and the next call
     * tries again. The list it hands back is the one it read, under the lock where it was loaded, so a
     * reset by another caller in between does not make it hand back null.
     */
    public final List<Issue> getItems() {
        ArrayList items = this.items;
        if (items == null) {
            // Synchronizes on the lock object's monitor rather than on its read or write lock, so
            // concurrent loads are serialized while callers using readLock or writeLock are not
            // blocked by it.
            synchronized (lock) {
                if (this.items == null) {
                    loadFromDatabase();
                    // Queued even when the load produced no list; the task's own getItems call
                    // then retries the load, and pruning is skipped if it still gets null.
                    scheduleMaintenance();
                }
                items = this.items;
            }
        }
        return items;
    }

    public final void loadFromDatabase() {
        // Reads every row together with its ROWID; a null cursor leaves items untouched so
        // getItems retries on its next call.
        Cursor cursor = BaseServiceOperation.query(AppContainer.getInstance().networkProvider.getDatabase(), "my_library_items", new String[]{"ROWID", "*"}, null, null, null);
        if (cursor != null) {
            ArrayList arrayList = new ArrayList();
            try {
                // Each index is looked up once per load; getColumnIndex returns -1 for a column
                // missing from the table, and only the width, height and mylibrary_type indices
                // are ever tested for that.
                int columnIndex = cursor.getColumnIndex("rowid");
                int columnIndex2 = cursor.getColumnIndex("issue_id");
                int columnIndex3 = cursor.getColumnIndex("title");
                int columnIndex4 = cursor.getColumnIndex("pages_count");
                int columnIndex5 = cursor.getColumnIndex("enable_smart");
                int columnIndex6 = cursor.getColumnIndex("parent_name");
                int columnIndex7 = cursor.getColumnIndex("country");
                int columnIndex8 = cursor.getColumnIndex("language");
                int columnIndex9 = cursor.getColumnIndex("state");
                int columnIndex10 = cursor.getColumnIndex("license_urls");
                int columnIndex11 = cursor.getColumnIndex("current_page_number");
                int columnIndex12 = cursor.getColumnIndex("certificate");
                int columnIndex13 = cursor.getColumnIndex("advice");
                int columnIndex14 = cursor.getColumnIndex("is_right_to_left");
                int columnIndex15 = cursor.getColumnIndex("message_id");
                int columnIndex16 = cursor.getColumnIndex("download_date");
                int columnIndex17 = cursor.getColumnIndex("expiration_date");
                int columnIndex18 = cursor.getColumnIndex("prevent_cleanup");
                int columnIndex19 = cursor.getColumnIndex("service_name");
                int columnIndex20 = cursor.getColumnIndex("layout_version");
                int columnIndex21 = cursor.getColumnIndex("language_support");
                int columnIndex22 = cursor.getColumnIndex("sound_disabled");
                int columnIndex23 = cursor.getColumnIndex("is_opened");
                int columnIndex24 = cursor.getColumnIndex("is_smartflow_disabled");
                int columnIndex25 = cursor.getColumnIndex("is_bookmarks_restricted");
                int columnIndex26 = cursor.getColumnIndex("is_page_printing_disabled");
                int columnIndex27 = cursor.getColumnIndex("is_article_printing_disabled");
                int columnIndex28 = cursor.getColumnIndex("is_comments_disabled");
                int columnIndex29 = cursor.getColumnIndex("is_article_email_sharing_disabled");
                int columnIndex30 = cursor.getColumnIndex("is_diggit_disabled");
                int columnIndex31 = cursor.getColumnIndex("is_delicious_disabled");
                int columnIndex32 = cursor.getColumnIndex("is_facebook_disabled");
                int columnIndex33 = cursor.getColumnIndex("is_twitter_disabled");
                int columnIndex34 = cursor.getColumnIndex("is_livejournal_disabled");
                int columnIndex35 = cursor.getColumnIndex("is_wordpress_disabled");
                int columnIndex36 = cursor.getColumnIndex("is_evernote_disabled");
                int columnIndex37 = cursor.getColumnIndex("is_instapaper_disabled");
                int columnIndex38 = cursor.getColumnIndex("is_onenote_disabled");
                int columnIndex39 = cursor.getColumnIndex("is_translation_disabled");
                int columnIndex40 = cursor.getColumnIndex("is_translation_disabled_by_publisher");
                int columnIndex41 = cursor.getColumnIndex("is_copy_article_disabled");
                int columnIndex42 = cursor.getColumnIndex("is_vote_disabled");
                int columnIndex43 = cursor.getColumnIndex("enc_type");
                int columnIndex44 = cursor.getColumnIndex("supplement_name");
                int columnIndex45 = cursor.getColumnIndex("parent_cid");
                int columnIndex46 = cursor.getColumnIndex("background_color");
                int columnIndex47 = cursor.getColumnIndex("width");
                int columnIndex48 = cursor.getColumnIndex("height");
                int columnIndex49 = cursor.getColumnIndex("message_date");
                int columnIndex50 = cursor.getColumnIndex("expunge_version");
                int columnIndex51 = cursor.getColumnIndex("sent_time");
                int columnIndex52 = cursor.getColumnIndex("mylibrary_type");
                int columnIndex53 = cursor.getColumnIndex("base_dir");
                int columnIndex54 = cursor.getColumnIndex("schedule");
                int columnIndex55 = cursor.getColumnIndex("disable_feature1");
                int columnIndex56 = cursor.getColumnIndex("additional_raw_data");
                int columnIndex57 = cursor.getColumnIndex("is_sample_content");
                int columnIndex58 = cursor.getColumnIndex("renew_error");
                while (cursor.moveToNext()) {
                    Issue document;
                    // mylibrary_type stores the ordinal of Publication.PublicationKind; a value
                    // outside the enum's range throws, which aborts the whole load after the
                    // cursor is closed and leaves items null.
                    Publication.PublicationKind publicationKind = Publication.PublicationKind.values()[cursor.getInt(columnIndex52)];
                    // Document and Book rows are built as their own subclasses from
                    // additional_raw_data; every other kind becomes a plain Issue.
                    if (publicationKind == Publication.PublicationKind.Document) {
                        document = new DocumentItem(cursor.getString(columnIndex56));
                    } else if (publicationKind == Publication.PublicationKind.Book) {
                        document = new BookItem(cursor.getString(columnIndex56));
                    } else {
                        document = new Issue();
                    }
                    document.issueId = cursor.getLong(columnIndex);
                    document.issueCode = cursor.getString(columnIndex2);
                    document.title = cursor.getString(columnIndex3);
                    document.number = cursor.getInt(columnIndex4);
                    document.smartEnabled = cursor.getInt(columnIndex5) == 1;
                    document.newsName = cursor.getString(columnIndex6);
                    document.country = cursor.getString(columnIndex7);
                    document.displayName = cursor.getString(columnIndex8);
                    document.flags = new AtomicInteger(cursor.getInt(columnIndex9));
                    // license_urls holds newline-separated entries and blank ones are skipped, so
                    // a value of "a\n\nb" adds two entries to listeners.
                    String string = cursor.getString(columnIndex10);
                    if (!TextUtils.isEmpty(string)) {
                        for (String str : string.split("\n")) {
                            if (!TextUtils.isEmpty(str)) {
                                document.listeners.add(str);
                            }
                        }
                    }
                    document.zoomLevel = cursor.getInt(columnIndex11);
                    document.previewUrl = cursor.getString(columnIndex12);
                    // One stats lookup per row, keyed by issueCode.
                    document.lastReadDate = MyLibraryStatsDbAdapter.getLastOpenTime(document.issueCode);
                    document.isExpired = cursor.getInt(columnIndex13) == 1;
                    document.isSpecial = cursor.getInt(columnIndex14) == 1;
                    document.publishedAt = cursor.getLong(columnIndex15);
                    document.lastAccess = cursor.getLong(columnIndex51);
                    // A missing download_date leaves readDate unset and a parse failure is logged
                    // while the row still loads; expiration_date below is handled the same way
                    // into date.
                    try {
                        String string2 = cursor.getString(columnIndex16);
                        if (!TextUtils.isEmpty(string2)) {
                            document.readDate = ((SimpleDateFormat) MyLibraryItemDbAdapter.dayFormat.get()).parse(string2);
                        }
                    } catch (Exception e) {
                        Logger2.log(e);
                    }
                    try {
                        String string2 = cursor.getString(columnIndex17);
                        if (!TextUtils.isEmpty(string2)) {
                            document.date = MyLibraryItemDbAdapter.isoFormat.parse(string2);
                        }
                    } catch (Exception e) {
                        Logger2.log(e);
                    }
                    document.isSyncing = cursor.getInt(columnIndex18) == 1;
                    document.serviceName = cursor.getString(columnIndex19);
                    // sound_disabled, language_support, background_color and layout_version are
                    // read as text and parsed; a null or non-numeric value makes Integer.parseInt
                    // throw NumberFormatException, which is logged and leaves the field at its
                    // default.
                    try {
                        document.status = Integer.parseInt(cursor.getString(columnIndex22));
                    } catch (NumberFormatException e) {
                        Logger2.log(e);
                    }
                    try {
                        document.downloadState = Integer.parseInt(cursor.getString(columnIndex21));
                    } catch (NumberFormatException e) {
                        Logger2.log(e);
                    }
                    try {
                        document.pdfState = Integer.parseInt(cursor.getString(columnIndex46));
                    } catch (NumberFormatException e) {
                        Logger2.log(e);
                    }
                    try {
                        document.sortIndex = Integer.parseInt(cursor.getString(columnIndex20));
                    } catch (NumberFormatException e) {
                        Logger2.log(e);
                        // When layout_version cannot be parsed, smart-enabled items fall back to
                        // sortIndex 1; other items keep the default.
                        if (document.smartEnabled) {
                            document.sortIndex = 1;
                        }
                    }
                    document.expungeVersion = cursor.getString(columnIndex50);
                    // A null or empty expunge_version is normalised to "0", so later code always
                    // sees a non-empty string here.
                    if (TextUtils.isEmpty(document.expungeVersion)) {
                        document.expungeVersion = "0";
                    }
                    document.opened = cursor.getInt(columnIndex23) == 1;
                    document.isPurchased = cursor.getInt(columnIndex24) == 1;
                    document.isTrial = cursor.getInt(columnIndex25) == 1;
                    document.isEditing = cursor.getInt(columnIndex26) == 1;
                    document.isPublic = cursor.getInt(columnIndex27) == 1;
                    document.commentsDisabled = cursor.getInt(columnIndex28) == 1;
                    document.isRead = cursor.getInt(columnIndex29) == 1;
                    document.isAvailable = cursor.getInt(columnIndex30) == 1;
                    document.isDownloaded = cursor.getInt(columnIndex31) == 1;
                    document.isPreloaded = cursor.getInt(columnIndex32) == 1;
                    document.isReadable = cursor.getInt(columnIndex33) == 1;
                    document.isLocked = cursor.getInt(columnIndex34) == 1;
                    document.isBookmarked = cursor.getInt(columnIndex35) == 1;
                    document.isNew = cursor.getInt(columnIndex36) == 1;
                    document.isFullyDownloaded = cursor.getInt(columnIndex37) == 1;
                    document.isNewsletter = cursor.getInt(columnIndex38) == 1;
                    document.isMarked = cursor.getInt(columnIndex39) == 1;
                    document.isCached = cursor.getInt(columnIndex40) == 1;
                    document.isUpdated = cursor.getInt(columnIndex41) == 1;
                    document.likesDisabled = cursor.getInt(columnIndex42) == 1;
                    document.state = cursor.getInt(columnIndex43);
                    document.section = cursor.getString(columnIndex44);
                    document.languageCode = cursor.getString(columnIndex45);
                    // Kept as a boxed Integer so a NULL column stays null instead of reading as 0.
                    document.pendingPage = cursor.isNull(columnIndex55) ? null : cursor.getInt(columnIndex55);
                    document.language = cursor.getString(columnIndex56);
                    // width and height are optional columns; when absent the fields keep their
                    // defaults and the bounds check below may fill them.
                    if (columnIndex47 >= 0) {
                        document.pageCount = cursor.getInt(columnIndex47);
                    }
                    if (columnIndex48 >= 0) {
                        document.sortOrder = cursor.getInt(columnIndex48);
                    }
                    document.fileSize = cursor.getLong(columnIndex49);
                    // When mylibrary_type is missing or NULL the kind is looked up in the catalog
                    // by cid with no service name; a null publication leaves titleInfo unchanged,
                    // and a NullPointerException during the lookup falls back to Newspaper.
                    if (columnIndex52 < 0 || cursor.isNull(columnIndex52)) {
                        try {
                            Publication publication = AppContainer.getInstance().getDocumentRepository().findPublication(null, document.getCid());
                            if (publication != null) {
                                document.titleInfo = publication.kind;
                            }
                        } catch (NullPointerException e) {
                            Logger2.log(e);
                            document.titleInfo = Publication.PublicationKind.Newspaper;
                        }
                    } else {
                        document.titleInfo = Publication.PublicationKind.values()[cursor.getInt(columnIndex52)];
                    }
                    // An empty or null base_dir gives a null cacheDir rather than a File with an
                    // empty path.
                    String string3 = cursor.getString(columnIndex53);
                    File file = null;
                    if (!TextUtils.isEmpty(string3)) {
                        file = new File(string3);
                    }
                    document.cacheDir = file;
                    document.setProgress(0, false);
                    document.schedule = cursor.getString(columnIndex54);
                    // older rows may lack page dimensions; read them from the layout
                    if (document.getWidth() <= 0 || document.getHeight() <= 0) {
                        // The bounds go into pageCount and sortOrder, the same fields filled from
                        // the width and height columns above, and are persisted through
                        // updateSize; a null result leaves the item as loaded.
                        LayoutRect readBounds = IssuePage.readBounds(document);
                        if (readBounds != null) {
                            document.pageCount = readBounds.width;
                            document.sortOrder = readBounds.height;
                            MyLibraryItemDbAdapter.updateSize(document);
                        }
                    }
                    document.sampleContent = cursor.getInt(columnIndex57) == 1;
                    document.renewError = cursor.getInt(columnIndex58) == 1;
                    arrayList.add(document);
                }
            } finally {
                // Closed in finally, so a row that throws still releases the cursor; items is
                // assigned only after every row has been read.
                cursor.close();
            }
            // Assigned before the backfill loop below, which then changes issues already in the
            // published list.
            this.items = arrayList;
            for (Issue issue : (ArrayList<Issue>) arrayList) {
                // Items still holding -1 in downloadState or pdfState are filled from the catalog
                // entry for their cid and saved with updateItem: language support gives 1 or 0,
                // and the background colour is kept only when positive, so 0 or a negative value
                // stores 0. Items without a catalog entry keep -1 and are tried again on the next
                // load.
                if (issue.downloadState == -1 || issue.pdfState == -1) {
                    Publication publication = AppContainer.getInstance().getDocumentRepository().findPublication(null, issue.getCid());
                    if (publication != null) {
                        issue.downloadState = publication.hasLanguageSupport ? 1 : 0;
                        issue.pdfState = publication.backgroundColor > 0 ? publication.backgroundColor : 0;
                        MyLibraryItemDbAdapter.updateItem(issue);
                    }
                }
            }
        }
    }

    /**
     * Both this and syncWithServer lock this catalog's monitor, so only one sync per instance runs
     * at a time; it passes fresh empty lists and silent false, so a marked change starts
     * downloads.
     */
    public final synchronized boolean sync(Service service) {
        return syncWithServer(service, new ArrayList(), new ArrayList(), false);
    }

    /** refresh(false): the library's own services. */
    public final void refresh() {
        refresh(false);
    }

    /**
     * true syncs the services reported by source, false the reader settings' services; with no
     * services the flag is cleared at once and nothing is subscribed.
     */
    public final void refresh(boolean useSourceServices) {
        if (refreshing) {
            return;
        }
        refreshing = true;
        List list;
        if (useSourceServices) {
            list = this.source.getServices();
        } else {
            list = AppContainer.getInstance().getReaderSettings().getServices(true);
        }
        if (list.isEmpty()) {
            refreshing = false;
        } else {
            Observable observable = Observable.fromIterable(list);
            // Each service goes through BookLicenseMapper with this catalog and the same flag;
            // errors go to CatalogUpdater.ERROR_HANDLER.
            BookLicenseMapper syncFunction = new BookLicenseMapper(this, useSourceServices, 0);
            Completable mapped = observable.flatMapCompletable(syncFunction);
            mapped.subscribe(new CallbackCompletableObserver(CatalogUpdater.ERROR_HANDLER, ResetFlagAction.INSTANCE));
        }
    }

    /**
     * After the request, entries of list are inserted or replace expired items, and entries of
     * list2 update items already present. The return value tells only whether the request
     * succeeded; merging, pruning and events run even when it failed.
     */
    public final synchronized boolean syncWithServer(Service service, List<Issue> list, List<Issue> list2, boolean silent) {
        // One holder shared by the message start listener and every field listener registered
        // below.
        MutableRef mutableRef = new MutableRef();
        // Handed to the message listener; whatever it holds after the request goes to
        // IssueApi.deleteMessages through MessageSyncTask, and the list is then cleared.
        final List arrayList = new ArrayList();
        // Maps each random GUID sent in the report to its issue_id; LibraryStatsListener receives
        // this map for the open-reports-result entries.
        final HashMap hashMap = new HashMap();
        NdRequest ndRequest = new NdRequest("get-messages", false);
        StringBuilder stringBuilder = new StringBuilder();
        // Unreported open stats (reported=0) become one <print-reports> block with an <open>
        // element per row, each tagged with a fresh UUID; two rows give two <open> elements, and
        // with no rows the block is omitted entirely.
        Cursor cursor = BaseServiceOperation.query(AppContainer.getInstance().networkProvider.getDatabase(), "my_library_stats", new String[]{"issue_id", "open_time"}, "reported=0", null, null);
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    stringBuilder.append("<print-reports>");
                    int columnIndex = cursor.getColumnIndex("issue_id");
                    int columnIndex2 = cursor.getColumnIndex("open_time");
                    while (cursor.moveToNext()) {
                        String string = cursor.getString(columnIndex);
                        String string2 = cursor.getString(columnIndex2);
                        UUID randomUUID = UUID.randomUUID();
                        hashMap.put(randomUUID, string);
                        stringBuilder.append(String.format("<open guid=\"%s\" issueid=\"%s\" datetime=\"%s\" />", new Object[]{randomUUID, string, string2}));
                    }
                    stringBuilder.append("</print-reports>");
                }
            } finally {
                cursor.close();
            }
        }
        // Appended whether or not a report block was written.
        stringBuilder.append("<thumbnail-width>768</thumbnail-width>");
        ndRequest.extraXml = stringBuilder.toString();
        ndRequest.responseElement.getChild("open-reports-result").getChild("open").setStartElementListener(new LibraryStatsListener(this, hashMap));
        MutableRef mutableRef2 = new MutableRef();
        // Stamped with the time the request is built and handed to the message start listener.
        mutableRef2.value = System.currentTimeMillis();
        final List list3 = list2;
        final MutableRef mutableRef3 = mutableRef;
        final List list4 = list;
        // A new formatter per call, so the listener's parsing shares no formatter state with other
        // calls.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);
        final Service service2 = service;
        ndRequest.responseElement.getChild("message").setStartElementListener(new NewspaperListListener(mutableRef2, list4, mutableRef3, arrayList, list3, simpleDateFormat, service2));
        ndRequest.responseElement.getChild("message").getChild("issue-id").setEndTextElementListener(new ElementTextListener(mutableRef3, 1));
        ndRequest.responseElement.getChild("message").getChild("title").setEndTextElementListener(new app.auth.register.TextValueListener(mutableRef3, 1));
        ndRequest.responseElement.getChild("message").getChild("pages").setEndTextElementListener(new ParsingTextListener(mutableRef3, 1));
        ndRequest.responseElement.getChild("message").getChild("enable-smart").setEndTextElementListener(new TextFieldListener(mutableRef3, 1));
        ndRequest.responseElement.getChild("message").getChild("parent-name").setEndTextElementListener(new NameBinder(mutableRef3));
        ndRequest.responseElement.getChild("message").getChild("supplement-name").setEndTextElementListener(new com.evsanor.pressreader.android.core.layout.expunges.TextValueListener(mutableRef3, 1));
        ndRequest.responseElement.getChild("message").getChild("parent-cid").setEndTextElementListener(new ZBinder(mutableRef3));
        ndRequest.responseElement.getChild("message").getChild("country").setEndTextElementListener(new IssueIdBinder(mutableRef3, 0));
        ndRequest.responseElement.getChild("message").getChild("language").setEndTextElementListener(new CompactTextListener(mutableRef3));
        ndRequest.responseElement.getChild("message").getChild("sound-disabled").setEndTextElementListener(new NumberListener(mutableRef3));
        ndRequest.responseElement.getChild("message").getChild("smartflow-disabled").setEndTextElementListener(new ArticleFieldListener(mutableRef3, 1));
        ndRequest.responseElement.getChild("message").getChild("bookmarks-restricted").setEndTextElementListener(new ArticleFlagListener(mutableRef3, 1));
        ndRequest.responseElement.getChild("message").getChild("page-printing-disabled").setEndTextElementListener(new FlagBinder(mutableRef3));
        ndRequest.responseElement.getChild("message").getChild("article-printing-disabled").setEndTextElementListener(new TextValueListener(mutableRef3, 0));
        ndRequest.responseElement.getChild("message").getChild("comments-disabled").setEndTextElementListener(new ValueBinder(mutableRef3, 0));
        ndRequest.responseElement.getChild("message").getChild("article-email-sharing-disabled").setEndTextElementListener(new ArticleItemListener(mutableRef3, 1));
        ndRequest.responseElement.getChild("message").getChild("diggit-disabled").setEndTextElementListener(new ArticleListListener(mutableRef3, 1));
        ndRequest.responseElement.getChild("message").getChild("delicious-disabled").setEndTextElementListener(new ElementBinder(mutableRef3, 0));
        ndRequest.responseElement.getChild("message").getChild("facebook-disabled").setEndTextElementListener(new FlagOrUrlListener(mutableRef3, 0));
        ndRequest.responseElement.getChild("message").getChild("twitter-disabled").setEndTextElementListener(new FlagOrUrlListener2(mutableRef3, 0));
        ndRequest.responseElement.getChild("message").getChild("livejournal-disabled").setEndTextElementListener(new FlagOrUrlListener3(mutableRef3, 0));
        ndRequest.responseElement.getChild("message").getChild("wordpress-disabled").setEndTextElementListener(new FlagElementListener(mutableRef3, 1));
        ndRequest.responseElement.getChild("message").getChild("evernote-disabled").setEndTextElementListener(new AuthTextListener(mutableRef3, 1));
        ndRequest.responseElement.getChild("message").getChild("instapaper-disabled").setEndTextElementListener(new ServiceIdListener(mutableRef3, 1));
        ndRequest.responseElement.getChild("message").getChild("onenote-disabled").setEndTextElementListener(new ConfigTextListener(mutableRef3, 1));
        ndRequest.responseElement.getChild("message").getChild("translation-disabled").setEndTextElementListener(new ActiveFlagListener(mutableRef3, 1));
        ndRequest.responseElement.getChild("message").getChild("translation-disabled-by-publisher").setEndTextElementListener(new FieldTextListener(mutableRef3, 1));
        ndRequest.responseElement.getChild("message").getChild("copy-article-disabled").setEndTextElementListener(new ElementValueListener(mutableRef3, 1));
        ndRequest.responseElement.getChild("message").getChild("vote").setEndTextElementListener(new SubscriptionFlagListener(mutableRef3, 1));
        // The license URL listener is the only field listener that also receives the service.
        ndRequest.responseElement.getChild("message").getChild("get-license-url3").setEndTextElementListener(new ServiceUrlListener(mutableRef3, service));
        ndRequest.responseElement.getChild("message").getChild("expiration-date").setEndTextElementListener(new DateTextParser(mutableRef3, 1));
        boolean success;
        try {
            // Throws on failure; the exception is logged and success becomes false, but the merge
            // below still runs over whatever the lists hold.
            ndRequest.sendRequest(service, null);
            if (!arrayList.isEmpty()) {
                // A copy is handed over because arrayList is cleared right after this block.
                TaskExecutor.commonExecutor.execute(new MessageSyncTask(service, new ArrayList(arrayList)));
            }
            success = true;
        } catch (Throwable th) {
            Logger2.log(th);
            success = false;
        }
        Issue issue;
        arrayList.clear();
        boolean changed;
        int i;
        Issue findByKeyPrefix;
        ReentrantReadWriteLock.WriteLock writeLock;
        if (!list.isEmpty()) {
            Collections.sort(list, new MessageOrderComparator());
            for (i = 0; i < list.size(); i++) {
                issue = (Issue) list.get(i);
                // Catalog data for this service overrides kind, schedule and both states, using
                // the same state rule as the backfill in loadFromDatabase.
                Publication publication = AppContainer.getInstance().getDocumentRepository().findPublication(service.getName(), issue.getCid());
                if (publication != null) {
                    issue.titleInfo = publication.kind;
                    issue.schedule = publication.schedule;
                    issue.downloadState = publication.hasLanguageSupport ? 1 : 0;
                    issue.pdfState = publication.backgroundColor > 0 ? publication.backgroundColor : 0;
                }
                // issueCode must have at least 12 characters, or substring throws
                // StringIndexOutOfBoundsException and the exception leaves the method. An existing
                // item whose key starts with "abcdefghijkl" matches both "abcdefghijkl0001" and
                // "abcdefghijkl0002".
                findByKeyPrefix = findByKeyPrefix(issue.issueCode.substring(0, 12));
                if (findByKeyPrefix != null) {
                    // Only an expired match is replaced: the new issue takes its row id and
                    // publish time, keeps its file size and last access when positive, overwrites
                    // the database row and takes its place in the list. A match that is not
                    // expired leaves both untouched.
                    if (findByKeyPrefix.isExpired) {
                        issue.issueId = findByKeyPrefix.issueId;
                        issue.publishedAt = findByKeyPrefix.publishedAt;
                        if (findByKeyPrefix.fileSize > 0) {
                            issue.fileSize = findByKeyPrefix.fileSize;
                        }
                        if (findByKeyPrefix.lastAccess > 0) {
                            issue.lastAccess = findByKeyPrefix.lastAccess;
                        }
                        MyLibraryItemDbAdapter.updateItem(issue);
                        issue.deleteArchive();
                        writeLock = lock.writeLock();
                        writeLock.lock();
                        getItems().remove(findByKeyPrefix);
                        getItems().add(issue);
                        lock.writeLock().unlock();
                    }
                } else {
                    // No match: the issue is prepared, inserted to get its row id and added to the
                    // items. list4 is the very list being walked, so the appended issue is visited
                    // again later in this loop, by which time findByKeyPrefix finds an item with
                    // its prefix.
                    issue.prepareNew();
                    issue.issueId = MyLibraryItemDbAdapter.insertItem(issue);
                    issue.deleteArchive();
                    list4.add(issue);
                    writeLock = lock.writeLock();
                    writeLock.lock();
                    try {
                        getItems().add(issue);
                    } finally {
                        lock.writeLock().unlock();
                    }
                }
            }
            // Set whenever list had entries, even if every entry matched an item that was not
            // expired.
            changed = true;
        } else {
            changed = false;
        }
        // Updates touch only items already present; an entry with no prefix match is ignored and
        // does not mark a change.
        if (!list2.isEmpty()) {
            Collections.sort(list2, new MessageOrderComparator());
            for (i = 0; i < list2.size(); i++) {
                issue = (Issue) list2.get(i);
                findByKeyPrefix = findByKeyPrefix(issue.issueCode.substring(0, 12));
                if (findByKeyPrefix != null) {
                    // Same full key: any running download is cancelled, the local file deleted,
                    // bits 8 and 1 cleared from the flags and an update marked pending; flags 13
                    // (8+4+1) become 4.
                    if (findByKeyPrefix.getIssueKey().equals(issue.getIssueKey())) {
                        if (findByKeyPrefix.isDownloading()) {
                            findByKeyPrefix.cancelDownload();
                        }
                        findByKeyPrefix.getFile().delete();
                        findByKeyPrefix.flags.set(findByKeyPrefix.getFlags() & ~8 & ~1);
                        if (!findByKeyPrefix.isUpdatePending()) {
                            findByKeyPrefix.setUpdatePending(true);
                        }
                    } else {
                        // Different key with a matching prefix: the new issue inherits positive
                        // file size and last access, the old item's open() is called, and the new
                        // one is inserted into the database and appended, all under the write
                        // lock.
                        if (findByKeyPrefix.fileSize > 0L) {
                            issue.fileSize = findByKeyPrefix.fileSize;
                        }
                        if (findByKeyPrefix.lastAccess > 0L) {
                            issue.lastAccess = findByKeyPrefix.lastAccess;
                        }
                        writeLock = lock.writeLock();
                        writeLock.lock();
                        try {
                            findByKeyPrefix.open();
                            issue.issueId = MyLibraryItemDbAdapter.insertItem(issue);
                            getItems().add(issue);
                        } finally {
                            lock.writeLock().unlock();
                        }
                    }
                    changed = true;
                }
            }
        }
        // With plastic bags enabled, bag attributes are fetched for the current account over all
        // items and attached to each while the write lock is held, so lookups block until the
        // fetch returns; any Exception is logged.
        if (AppContainer.getInstance().getAppConfiguration().plasticBags.enabled) {
            lock.writeLock().lock();
            try {
                List<IssueAttributes> attributes = AdPlasticBagApi.fetchAdPlasticBags(AppContainer.getInstance().getDataStorage().getCurrentAccount(), getItems());
                for (Issue attachInfo : getItems()) {
                    IssueAttributes.attachInfo(attributes, attachInfo);
                }
            } catch (Exception e) {
                Logger2.log(e);
            }
            lock.writeLock().unlock();
        }
        if (changed) {
            // pruneItems works on the copy passed to it. MessagesUpdatedEvent goes out only when
            // list2 had entries, CatalogChangedEvent on every marked change, and downloads start
            // unless silent.
            pruneItems(new ArrayList<>(getItems()));
            if (!list2.isEmpty()) {
                EventBus.instance.post(new MessagesUpdatedEvent());
            }
            EventBus.instance.post(new CatalogChangedEvent());
            if (!silent) {
                AppContainer.getInstance().downloadController.startDownload(-1L);
            }
        }
        // Reflects only the request; the outcome of the merge does not affect it.
        return success;
    }

    /**
     * Queues pruning of a copy of the items, followed by stale-stats removal, on the common
     * executor.
     */
    public final void scheduleMaintenance() {
        TaskExecutor.commonExecutor.execute(new TaskExecutor.CancellableTask() {
            @Override
            public final void run() {
                List<Issue> items = MyLibraryCatalog.this.getItems();
                if (items != null) {
                    MyLibraryCatalog.pruneItems(new ArrayList<>(items));
                    MyLibraryCatalog.removeStaleStats(MyLibraryCatalog.this);
                }
            }
        });
    }

    /** After CacheRefresher has deleted every item: the library shows its new, empty state. */
    public static void onItemsRefreshed(MyLibraryCatalog catalog) {
        EventBus.instance.post(new CatalogChangedEvent());
    }

    /**
     * Mirror of addItem: removes by equals under the write lock, does nothing when the list is not
     * loaded, and posts the event either way.
     */
    public final void removeItem(Issue issue) {
        lock.writeLock().lock();
        try {
            if (this.items != null) {
                this.items.remove(issue);
            }
        } finally {
            lock.writeLock().unlock();
        }
        EventBus.instance.post(new CatalogChangedEvent());
    }

    /**
     * Deletes reported stats rows (reported=1) whose issue_id is no longer the key of any item,
     * comparing case-sensitively through the HashSet. Unreported rows are kept, so syncWithServer
     * can still send them.
     */
    public static void removeStaleStats(MyLibraryCatalog myLibraryCatalog) {
        HashSet hashSet = new HashSet();
        for (Issue issueKey : myLibraryCatalog.getItemsCopy()) {
            hashSet.add(issueKey.getIssueKey());
        }
        List<String> arrayList = new ArrayList();
        Cursor cursor = BaseServiceOperation.query(AppContainer.getInstance().networkProvider.getDatabase(), "my_library_stats", new String[]{"issue_id", "open_time"}, "reported=1", null, null);
        if (cursor != null) {
            try {
                int columnIndex = cursor.getColumnIndex("issue_id");
                while (cursor.moveToNext()) {
                    arrayList.add(cursor.getString(columnIndex));
                }
            } catch (Exception e) {
                Logger2.log(e);
            } finally {
                cursor.close();
            }
            // Runs after the cursor is closed, including when reading failed partway, over the ids
            // gathered so far.
            for (String str : arrayList) {
                if (!hashSet.contains(str)) {
                    MyLibraryStatsDbAdapter.deleteStats(str);
                }
            }
        }
    }

    /**
     * Changes only the list passed in, removing entries and calling open() on each removed item;
     * every pass iterates a snapshot so removal does not disturb the iteration. An empty list does
     * nothing and posts no event.
     */
    public static void pruneItems(List<Issue> list) {
        if (!list.isEmpty()) {
            long currentTimeMillis = System.currentTimeMillis();
            // The advice period in days comes from a string resource, with 14 passed to
            // DateFormats.parseInt as the default.
            int expirationDays = DateFormats.parseInt(AppContainer.getInstance().appContext.getString(R.string.purchase_advice_expiration_period), 14);
            boolean cleanupDisabled = AppContainer.getInstance().getAppConfiguration().myLibrary.cleanupDisabled;
            boolean changed = false;
            // purchase advice items past their expiration or advice period
            for (Issue issue : new ArrayList<>(list)) {
                // Advice items (isExpired) that are not syncing go while cleanup is enabled once
                // their date has passed or, when read, once their issue date plus the advice
                // period has passed: with 14 days that is 1,209,600,000 ms after the issue date.
                if (!issue.isSyncing && issue.isExpired && !cleanupDisabled) {
                    Date date = issue.date;
                    boolean expired = date != null && date.getTime() < currentTimeMillis;
                    if (!expired && issue.readDate != null && expirationDays * 86400000L + issue.getIssueDate().getTime() < currentTimeMillis) {
                        expired = true;
                    }
                    if (expired) {
                        issue.open();
                        list.remove(issue);
                        changed = true;
                    }
                }
            }
            // time-limited items are dropped when expired or when the clock can't be trusted
            for (Issue issue : new ArrayList<>(list)) {
                // issue.date must be set for time-limited items, since getTime is called on it
                // unchecked. While cleanup is enabled, an invalid device clock removes each
                // time-limited item regardless of its date.
                if (issue.isTimeLimited() && !cleanupDisabled) {
                    boolean clockInvalid = SettingsHelper.isClockInvalid(AppContainer.getInstance().appContext);
                    boolean expired = issue.date.getTime() < currentTimeMillis;
                    if (clockInvalid || expired) {
                        String message = "Deleting item because of clock: " + clockInvalid + " expiration: " + expired;
                        Logger2.Tree tree = Logger2.tree;
                        tree.tag("MyLibraryCatalog");
                        tree.debug(message);
                        issue.open();
                        list.remove(issue);
                        changed = true;
                    }
                }
            }
            // Cids that still have at least one item that is not advice and not exempt from
            // cleanup, after the first two passes.
            HashSet hashSet = new HashSet();
            for (Issue issue : new ArrayList<>(list)) {
                if (!issue.isExpired && !issue.exemptFromCleanup) {
                    hashSet.add(issue.getCid());
                }
            }
            // advice items are dropped once a real issue of the same title is present
            for (Issue issue : new ArrayList<>(list)) {
                // This pass ignores cleanupDisabled: an advice item that is not syncing is removed
                // whenever its cid is in that set.
                if (!issue.isSyncing && issue.isExpired && hashSet.contains(issue.getCid())) {
                    issue.open();
                    list.remove(issue);
                    changed = true;
                }
            }
            if (!list.isEmpty()) {
                // Per-title cap from the server config; 0 or less turns it off.
                int limit = AppContainer.getInstance().getServerConfig().getIssuesPerTitleLimit();
                if (limit > 0) {
                    Hashtable hashtable = new Hashtable();
                    ArrayList<Issue> arrayList = new ArrayList<>(list);
                    // Items are counted in MessageOrderComparator order and the first limit
                    // eligible items of each cid are kept; with a limit of 2 and three eligible
                    // items of one cid, the third in sorted order is removed. Syncing, advice and
                    // exempt items neither count nor get removed.
                    Collections.sort(arrayList, new MessageOrderComparator());
                    for (Issue issue : arrayList) {
                        if (!issue.isSyncing && !issue.isExpired && !issue.exemptFromCleanup) {
                            ArrayList arrayList2 = (ArrayList) hashtable.get(issue.getCid());
                            if (arrayList2 == null) {
                                arrayList2 = new ArrayList();
                                hashtable.put(issue.getCid(), arrayList2);
                            }
                            if (arrayList2.size() < limit) {
                                arrayList2.add(issue);
                                continue;
                            }
                            issue.open();
                            list.remove(issue);
                            changed = true;
                        }
                    }
                }
            }
            // One event for all passes, posted only when something was removed.
            if (changed) {
                EventBus.instance.post(new CatalogChangedEvent());
            }
        }
    }
}
