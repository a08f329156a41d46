/*
 * Works out the download status of one newspaper, document or book and keeps it current.
 * currentState looks the item up in the account catalog by a key chosen from the newspaper's type.
 * stateFor then turns the found issue into a DownloadState holding a status and a sample flag. The
 * constructor seeds a BehaviorSubject with that state and, through the given CompositeDisposable,
 * subscribes to library item events for this item and to catalog change events, so disposing that
 * container ends the updates. The Function3 is stored as given, for callers to invoke with an
 * activity, view and state.
 */
package app.download4;

import android.app.Activity;
import android.view.View;

import androidx.annotation.Nullable;

import accounts.BookListConsumer;
import accounts.FragmentResultConsumer;

import app.analytics.EventConsumer;
import app.core.NewspaperInfo2;
import app.di2.AppContainer;
import app.download.Issue;
import app.download.MyLibraryCatalog;
import app.download2.BookItem;
import app.library2.BooksRepository;

import catalog.Publication;

import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress.Status;

import document.items.DocumentItem;

import bus.EventBus;

import events.LibraryItemState;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;


public final class DownloadStateTracker {
    public final BooksRepository downloadManager;
    public final NewspaperInfo2 newspaper;
    /**
     * Last progress read from an issue marked for sync. Only stateFor writes it, and it keeps its
     * old value for every other status.
     */
    public int progressPercent;
    /**
     * A callback taking an activity, view and state, stored through an unchecked cast of the
     * wildcard parameter.
     */
    public final Function3<Activity, View, DownloadState, Unit> stateSubject;
    /**
     * The same BehaviorSubject instance as states, holding the state read at construction until it
     * is updated.
     */
    public final BehaviorSubject<DownloadState> stateSubject2;
    // The name the event consumers give the same subject.
    public final BehaviorSubject<DownloadState> states;

    /**
     * Immutable snapshot with value equality: two snapshots with the same issue, status and sample
     * flag compare equal and hash alike.
     */
    public static final class DownloadState {
        public final Issue item;
        public final boolean isSample;
        public final Status status;

        public DownloadState(Issue issue, Status status, boolean isSample) {
            this.item = issue;
            this.status = status;
            this.isSample = isSample;
        }

        @Override
        public final String toString() {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("State(item=");
            stringBuilder.append(this.item);
            stringBuilder.append(", status=");
            stringBuilder.append(this.status);
            stringBuilder.append(", isSample=");
            stringBuilder.append(this.isSample);
            stringBuilder.append(')');
            return stringBuilder.toString();
        }

        @Override
        public final int hashCode() {
            Issue issue = this.item;
            // Uses the usual 31-multiplier combination, with a null item counting as 0. For
            // example, a null item, status hash h and sample true give (0*31 + h)*31 + 1.
            int result = (((issue == null ? 0 : issue.hashCode()) * 31) + this.status.hashCode()) * 31;
            return result + (this.isSample ? 1 : 0);
        }

        @Override
        public final boolean equals(@Nullable Object object) {
            boolean z = true;
            if (this == object) {
                return true;
            }
            if (!(object instanceof DownloadState)) {
                return false;
            }
            DownloadState downloadState = (DownloadState) object;
            // Issues are compared with equals and may both be null; status is compared by
            // reference.
            if (!Objects.equals(this.item, downloadState.item)) {
                return false;
            }
            if (this.status != downloadState.status) {
                z = false;
            }
            if (!z) {
                return false;
            }
            return this.isSample == downloadState.isSample;
        }
    }

    public DownloadStateTracker(NewspaperInfo2 newspaperInfo2, CompositeDisposable compositeDisposable, BooksRepository bookDownloadManager, Function3<? super Activity, ? super View, ? super DownloadState, Unit> callback) {
        this.newspaper = newspaperInfo2;
        this.downloadManager = bookDownloadManager;
        this.stateSubject = (Function3<Activity, View, DownloadState, Unit>) callback;
        // The subject starts from a state read now, so subscribers get a value before any event
        // arrives.
        this.stateSubject2 = this.states = BehaviorSubject.createDefault(currentState());
        Flowable<LibraryItemState> stateEvents = EventBus.instance.listen(LibraryItemState.class);
        // Both library-item subscriptions keep only events for this tracker's issue; the
        // catalog-change subscription below is not filtered.
        compositeDisposable.add(stateEvents.filter(this::isTracked).subscribe(new EventConsumer(this, 11)));
        Flowable<LibraryItemState> itemEvents = EventBus.instance.listen(LibraryItemState.class);
        compositeDisposable.add(itemEvents.filter(this::isTracked).subscribe(new BookListConsumer(this, 7)));
        compositeDisposable.add(EventBus.instance.listen(MyLibraryCatalog.CatalogChangedEvent.class).subscribe(new FragmentResultConsumer(this, 5)));
    }

    /** An event of the library item this tracker shows. */
    public final boolean isTracked(LibraryItemState event) {
        DownloadState state = currentState();
        // Reads the current state on every event, so each check queries the account catalog. An
        // event or lookup without an item never counts as tracked.
        return event.item != null && state.item != null && event.item.getIssueKey().equals(state.item.getIssueKey());
    }

    /**
     * stateOf and collectStates delegate to stateFor and currentState.
     */
    public final DownloadState stateOf(Issue item) {
        return stateFor(item);
    }

    public final DownloadState collectStates() {
        return currentState();
    }

    public final DownloadState stateFor(Issue item) {
        if (item == null) {
            // No catalog entry maps to Stopped with no sample flag.
            return new DownloadState(null, Status.Stopped, false);
        }
        Status status;
        Issue issue = item;
        // Checks run in this priority order. renewError wins and returns Error before sampleContent is
        // read, so isSample is false here.
        if (item.renewError) {
            return new DownloadState(item, Status.Error, false);
        } else if (item.isCompleted()) {
            status = Status.Ready;
        } else if (item.isExpired) {
            status = Status.Stopped;
        } else {
            // Downloading is chosen only for an issue marked for sync, and it is the only status
            // that refreshes progressPercent.
            if (item.isMarkedForSync()) {
                this.progressPercent = item.getProgress();
                status = Status.Downloading;
            } else {
                if (item.isBusy() || item.isOpenable()) {
                    status = Status.Cloud;
                } else {
                    BooksRepository booksRepository = this.downloadManager;
                    // Only a BookItem can reach Cloud on this branch, and only when a repository
                    // was given and reports it available.
                    if ((issue instanceof BookItem) && booksRepository != null && booksRepository.isAvailable((BookItem) item)) {
                        status = Status.Cloud;
                    } else {
                        status = Status.Stopped;
                    }
                }
            }
        }
        // Every path that reaches here, Ready included, carries sampleContent as isSample.
        return new DownloadState(item, status, item.sampleContent);
    }

    public final DownloadState currentState() {
        NewspaperInfo2 newspaperInfo2 = this.newspaper;
        // The type checks run in order, so a DocumentItem is handled before the Publication,
        // BookItem and Book cases. Any other newspaper falls through to a lookup by cid and issue
        // date.
        if (newspaperInfo2 instanceof DocumentItem) {
            return stateFor(AppContainer.getInstance().getAccountService().findByKey(((DocumentItem) this.newspaper).getIssueKey()));
        }
        if ((newspaperInfo2 instanceof Publication) && ((Publication) newspaperInfo2).kind == Publication.PublicationKind.Document) {
            MyLibraryCatalog accountService = AppContainer.getInstance().getAccountService();
            Publication publication = (Publication) this.newspaper;
            // Document publications are looked up by "doc_id_" followed by the cid, so a cid of
            // abc gives the key doc_id_abc.
            return stateFor(accountService.findByKey(publication.kind == Publication.PublicationKind.Document ? "doc_id_" + publication.cid : null));
        } else if (newspaperInfo2 instanceof BookItem) {
            return stateFor(AppContainer.getInstance().getAccountService().findByKey(((BookItem) newspaperInfo2).getIssueKey()));
        } else {
            if (newspaperInfo2 instanceof Book) {
                return stateFor(AppContainer.getInstance().getAccountService().findByKey(((Book) newspaperInfo2).getItemKey()));
            }
            // A Publication of any kind other than Document also ends up here.
            return stateFor(AppContainer.getInstance().getAccountService().findByKeyAndDate(this.newspaper.getCid(), this.newspaper.getIssueDate()));
        }
    }

}
