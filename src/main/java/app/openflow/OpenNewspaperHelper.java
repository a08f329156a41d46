/*
 * Static entry points that take a newspaper issue or document from a library lookup to the reader.
 * fetchAndOpen is the hub: a usable library issue (present, not private, not expired) goes to
 * openWhenReady; otherwise the publication is fetched and LoadItemCallback continues through the
 * purchase flow. openWhenReady applies the mobile-data download check, and openInReader starts the
 * reader via SettingsHelper. Pending fetches live in one static CompositeDisposable shared by
 * every caller, and both dispose and release clear it.
 */
package app.openflow;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import android.app.Activity;

import app.callbacks3.BaseActivity;
import app.callbacks3.ViewTaskRunnable;
import app.core.NetworkUtils;
import app.di2.AppContainer;
import app.download.Issue;
import app.mylibrary.MyLibraryItemDbAdapter;
import settings.SettingsHelper;
import catalog.Publication;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.publications.model.Document;
import document.items.DocumentItem;

import java.util.Date;

public final class OpenNewspaperHelper {
    public static final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Returns the library item keyed by doc_id_ plus the document id. When none exists, or it is
     * private or expired, it inserts a new DocumentItem into the database, stores the returned row
     * id as its issueId, and adds it to the account service.
     */
    public static Issue getOrCreateItem(Document document) {
        Issue myLibraryItemFindByArticleId = AppContainer.getInstance().getAccountService().findByKey("doc_id_" + document.getId());
        if (myLibraryItemFindByArticleId == null || myLibraryItemFindByArticleId.isPrivate || myLibraryItemFindByArticleId.isExpired) {
            DocumentItem documentItem = new DocumentItem(document);
            documentItem.titleInfo = Publication.PublicationKind.Document;
            long itemId = MyLibraryItemDbAdapter.insertItem(documentItem);
            myLibraryItemFindByArticleId = documentItem;
            myLibraryItemFindByArticleId.issueId = itemId;
            AppContainer.getInstance().getAccountService().addItem(myLibraryItemFindByArticleId);
        }
        return myLibraryItemFindByArticleId;
    }

    /**
     * An issue already in the library is never fetched; it is opened only when openAfter is true.
     * Otherwise the fetch path runs with openAfter as flagOne, which OrderCompletedCallback checks
     * before opening after an order.
     */
    public static void openOrDownload(BaseActivity baseActivity, NewspaperInfo newspaperInfo, boolean flagThree, boolean openAfter) {
        if (AppContainer.getInstance().getAccountService().findByKeyAndDate(newspaperInfo.cid, newspaperInfo.issueDate) != null) {
            if (openAfter) {
                openByIdAndDate(baseActivity, newspaperInfo.cid, newspaperInfo.issueDate);
                return;
            }
            return;
        }
        PurchaseFlow.OpenOptions openOptions = new PurchaseFlow.OpenOptions(newspaperInfo);
        openOptions.flagOne = openAfter;
        openOptions.flagThree = flagThree;
        fetchAndOpen(baseActivity, openOptions, null);
    }

    public static void openDocument(BaseActivity baseActivity, Document document) {
        Issue orCreateItem = getOrCreateItem(document);
        orCreateItem.setPaused(false);
        baseActivity.startActivity(AppContainer.getInstance().getPreferenceManager().createIntent(orCreateItem));
    }

    /**
     * A null info returns at once, and a missing or non-openable issue is ignored, so runnable
     * does not run in those cases.
     */
    public static void openInReader(Activity activity, NewspaperInfo newspaperInfo, Runnable runnable) {
        if (newspaperInfo == null) {
            return;
        }
        Issue issue = AppContainer.getInstance().getAccountService().findByKeyAndDate(newspaperInfo.cid, newspaperInfo.issueDate);
        if (issue != null && issue.isOpenable()) {
            // An incomplete issue that still needs the download check is not opened here
            if (!issue.isCompleted() && NetworkUtils.canUseMobileData() && !issue.isHidden) {
                return;
            }
            SettingsHelper.checkAndOpen(activity, null, issue, new OpenArticleAction(issue, newspaperInfo, activity, runnable));
        }
    }

    /**
     * Private or expired items are skipped, matching fetchAndOpen's test, and no finish callback
     * is passed on.
     */
    public static void openByIdAndDate(BaseActivity baseActivity, String cid, Date date) {
        Issue myLibraryItemFindByIssueId = AppContainer.getInstance().getAccountService().findByKeyAndDate(cid, date);
        if (myLibraryItemFindByIssueId == null || myLibraryItemFindByIssueId.isPrivate || myLibraryItemFindByIssueId.isExpired) {
            return;
        }
        NewspaperInfo newspaperInfo = new NewspaperInfo();
        newspaperInfo.cid = cid;
        newspaperInfo.issueDate = date;
        openWhenReady(baseActivity, newspaperInfo, myLibraryItemFindByIssueId, null);
    }

    public static void fetchAndOpen(BaseActivity activity, PurchaseFlow.OpenOptions options, Runnable onFinish) {
        NewspaperInfo newspaperInfo = options.newspaperInfo;
        Issue myLibraryItem = AppContainer.getInstance().getAccountService().findByKeyAndDate(newspaperInfo.cid, newspaperInfo.issueDate);
        if (myLibraryItem != null && !myLibraryItem.isPrivate && !myLibraryItem.isExpired) {
            openWhenReady(activity, newspaperInfo, myLibraryItem, onFinish);
        } else {
            // Load the publication first, then continue in LoadItemCallback on the main thread
            Single single = AppContainer.getInstance().getDocumentRepository().fetchDocument(newspaperInfo.cid).observeOn(AndroidSchedulers.mainThread());
            LoadItemCallback callback = new LoadItemCallback(newspaperInfo, activity, options, onFinish);
            // Functions.ON_ERROR_MISSING leaves a failed fetch unhandled here: RxJava reports it
            // as an unimplemented error and the callback never runs.
            Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(callback, onError);
            single.subscribe(observer);
            // The observer is kept in the shared composite so dispose or release can cancel a
            // fetch whose screen has gone away.
            disposables.add(observer);
        }
    }

    public static void openWhenReady(BaseActivity baseActivity, NewspaperInfo newspaperInfo, Issue issue, Runnable runnable) {
        // The download check applies only to an incomplete issue with a live activity while mobile
        // data is usable, unless the user allowed it (isHidden). Every other case opens
        // directly.
        if (!issue.isCompleted() && baseActivity != null && !baseActivity.isFinishing() && NetworkUtils.canUseMobileData() && !issue.isHidden) {
            baseActivity.runWithDownloadCheck(() -> {
                // Proceed allowed mobile data: the waiting download starts again, as ArticleOpenManager's
                // check does (ViewTaskRunnable kind 2), before the reader is asked for the issue.
                new ViewTaskRunnable(issue, 2).run();
                openInReader(baseActivity, newspaperInfo, runnable);
            }, issue);
        } else {
            openInReader(baseActivity, newspaperInfo, runnable);
        }
    }

    /**
     * clear, unlike dispose on a CompositeDisposable, cancels the pending fetches but keeps the
     * composite usable for later ones.
     */
    public static void dispose() {
        disposables.clear();
    }

    /** The flow screens' name of fetchAndOpen: opens (or fetches, orders and opens) the options' issue. */
    public static void open(BaseActivity activity, PurchaseFlow.OpenOptions options, Runnable onFinish) {
        fetchAndOpen(activity, options, onFinish);
    }

    /** Drops the pending fetches (the flow router going away); the helper stays usable. */
    public static void release() {
        disposables.clear();
    }
}
