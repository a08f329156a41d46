/*
 * Backs the library screen: it loads the library issues, sizes their thumbnails, and keeps the
 * edit selection and its prevent-cleanup changes. A load zips the default service's thumbnail URLs
 * with the issue query, stores the publication id from the pair, and hands the list to a consumer.
 * A refresh first writes the cleanup flags and only then runs the query again. Each query passes
 * its results through ItemFunction, which appends them to issues and adjusts baseHeight and
 * scaledHeight, and every subscription started here is added to subscriptions.
 */
package app.library;

import app.analytics.ActionTask;
import app.analytics.TaggedConsumer;

import bus.EventBus;

import app.callbacks3.RenderConsumer;
import app.callbacks3.ResultDispatcher;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackAdapter;

import io.reactivex.internal.operators.completable.CompletableFromAction;

import app.content.ContentUrls;

import app.core.ServiceManager;

import io.reactivex.disposables.CompositeDisposable;

import android.view.View;

import app.download.Issue;
import app.download4.LibraryItemViewModel;
import app.download4.NewspaperItem2;
import app.ui.publications.ToolbarClickListener;
import app.download.MyLibraryCatalog;

import app.selection.SelectionEvent;
import app.sync.SyncEvent;

import io.reactivex.internal.functions.Functions;

import android.util.Pair;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleDelayWithCompletable;

import io.reactivex.Observable;
import io.reactivex.Single;

import io.reactivex.subjects.BehaviorSubject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.schedulers.Schedulers;

import app.ui3.ResultConsumer;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class MyLibraryViewModel extends BaseViewModel {

    public final ServiceManager serviceManager;
    public final MyLibraryCatalog catalog;

    /**
     * Also serves as the selection-mode flag: setSelectionMode sets it, and CatalogConsumer kind 0
     * resets it to false.
     */
    public boolean loading;

    public final BehaviorSubject<Boolean> loadingState = BehaviorSubject.create();
    public final BehaviorSubject<Set<Issue>> selectedIssues = BehaviorSubject.create();
    public final BehaviorSubject<List<Issue>> issuesList = BehaviorSubject.create();
    public final BehaviorSubject<Integer> visibleState = BehaviorSubject.create();

    public int pageWidth;
    public int pageHeight;

    /**
     * Appended to by every query, and read by selectAll and findNewspaper.
     */
    public final ArrayList<Issue> issues = new ArrayList<>();
    /**
     * Keeps insertion order with no duplicates; selectedIssues publishes this same set object, not
     * a copy.
     */
    public final LinkedHashSet<Issue> selectedItems = new LinkedHashSet<>();

    public MyLibraryViewModel(MyLibraryCatalog catalog, ServiceManager serviceManager){
        super();
        this.catalog = catalog;
        this.serviceManager = serviceManager;

        // The three event bus subscriptions are held in subscriptions, so onCleared ends them.
        subscriptions.add(
                EventBus.INSTANCE.forClass(SelectionEvent.class)
                        .subscribe(new ResultConsumer(this, 6)));

        subscriptions.add(
                EventBus.INSTANCE.forClass(SyncEvent.class)
                        .subscribe(new ResultDispatcher(this, 9)));

        subscriptions.add(
                EventBus.INSTANCE.forClass(MyLibraryCatalog.CatalogChangedEvent.class)
                        .subscribe(new RenderConsumer(this, 4)));
    }

    /**
     * Sets the sizes before the query starts, because ItemFunction sizes issues only while
     * baseHeight and scaledHeight are nonzero. A width of 200 starts scaledHeight at 258, and a
     * width of 0 turns sizing off. issuesList is returned at once and replays its latest list to
     * new subscribers.
     */
    public final Observable<List<Issue>> loadIssues(int width, int pageWidth, int pageHeight) {
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.baseHeight = width;
        this.scaledHeight = (int) ((float) baseHeight * 1.29f);

        Service service = serviceManager.getDefaultService();
        CompositeDisposable disposables = subscriptions;
        // Waits for both sources; an error in either one ends the load with that error.
        Single zipped = Single
                .zip(
                        ContentUrls.getThumbnailUrls(service),
                        observeIssues(),
                        (io.reactivex.functions.BiFunction<Object, Object, Pair>) Pair::new);
        Single mapped = new SingleMap<>(zipped, new DataFunction(this, 0))
                .subscribeOn(Schedulers.io());
        // Errors go to Functions.ERROR_CONSUMER, which reports them to RxJavaPlugins.
        ConsumerSingleObserver<List<Issue>> subscriber =
                new ConsumerSingleObserver<List<Issue>>(
                        new TaggedConsumer(this, 6),
                        Functions.ERROR_CONSUMER);
        mapped.subscribe(subscriber);
        disposables.add(subscriber);
        return issuesList;
    }

    public final void refreshIssues(boolean preventCleanup) {
        CompositeDisposable disposables = subscriptions;
        // SingleDelayWithCompletable subscribes to the source only after this completable
        // finishes, so the database write happens before the issues are read again.
        CompletableFromAction updateAction = new CompletableFromAction(new CleanupLockUpdater(this, preventCleanup));
        Single single = new SingleDelayWithCompletable<>(observeIssues(), updateAction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
        ConsumerSingleObserver<List<Issue>> subscriber =
                new ConsumerSingleObserver<List<Issue>>(
                        new CallbackAdapter(this, 4),
                        Functions.ERROR_CONSUMER);
        single.subscribe(subscriber);
        disposables.add(subscriber);
    }

    /**
     * Cold: every subscription runs the query and the sizing again on the io scheduler.
     */
    public final Single<List<Issue>> observeIssues() {
        return
                Single
                    .fromCallable(new ActionTask(this, 1))
                    .map(new ItemFunction(this, 0))
                    .subscribeOn(Schedulers.io());
    }

    public final void setSelectionMode(boolean selectionMode) {
        this.loading = selectionMode;
        this.loadingState.onNext(selectionMode);
        // Leaving selection mode empties the set without publishing selectedIssues.
        if (!this.loading) {
            this.selectedItems.clear();
        }
    }

    /** The selection mode under the name the library toolbar uses. */
    public final void setEditMode(boolean editMode) {
        setSelectionMode(editMode);
    }

    public final void selectAll() {
        this.selectedItems.addAll(this.issues);
        this.selectedIssues.onNext(this.selectedItems);
    }

    public final void unselectAll() {
        this.selectedItems.clear();
        this.selectedIssues.onNext(this.selectedItems);
    }

    /** Keeps the selected issues out of the automatic clean-up (prevent_cleanup), then reloads. */
    public final void lockSelectedIssues() {
        refreshIssues(true);
    }

    public final void unlockSelectedIssues() {
        refreshIssues(false);
    }

    /** Asks before deleting the selected issues (the toolbar's delete button). */
    public final void openAction(View view) {
        new ToolbarClickListener(view, this, 0).onClick(view);
    }

    /** The issue query under the name the delete confirmation uses. */
    public final Single<List<Issue>> loadItems() {
        return observeIssues();
    }

    /** The thumbnail model of the library issue with this key; nothing when the library has none. */
    public final Observable<NewspaperItem2> findNewspaper(String issueKey) {
        Issue found = null;
        for (Issue issue : this.issues) {
            if (issueKey != null && issueKey.equals(issue.getIssueKey())) {
                found = issue;
            }
        }
        if (found == null) {
            found = catalog.findByKey(issueKey);
        }
        return found == null ? Observable.<NewspaperItem2>empty()
                : Observable.<NewspaperItem2>just(new LibraryItemViewModel(found, subscriptions, publicationId, baseHeight, scaledHeight, selectedIssues, loadingState));
    }
}
