/*
 * Applies the same tagged dispatch to a single RxJava Consumer: kind picks one of thirteen bodies,
 * kinds 0 to 11 plus a default for every other value, and each casts the target and the emitted
 * value before updating the target, whether a loader, view model, LiveData, view or toast. The
 * default expects an IssueOrderViewModel and a list of publications. A target or value whose type
 * does not match the chosen kind fails with a ClassCastException.
 */
package app.analytics;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import app.bundles.BundleCatalogLoader;
import app.callbacks.UiRunnable;
import catalog.Publication;
import app.core.Resource;
import app.di2.AppContainer;
import document.items.DocumentItem;
import app.download.Issue;
import app.fetch.PlayerEvent;
import app.fetch.PlayerViewModel;
import app.home2.PublicationsHubViewModel;
import app.issues.IssueListLoader;
import app.library.MyLibraryViewModel;
import app.order.IssueOrderState;
import app.order.IssueOrderViewModel;
import app.radio.RadioData;
import app.reader.callbacks.DownloadStateRunnable;
import app.sorting.SortingOptions;
import app.autotranslate.AutoTranslateStateMonitor;
import app.ui.callbacks.OemOrderFragment;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.documents.DocumentReaderActivity;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import events.BundlePurchasedEvent;
import events.CatalogItemsEvent;
import events.LibraryItemState;
import events.ServiceFlag;
import events.ServicePair;

import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TaggedConsumer implements Consumer {
    public final Object target;

    // Selects which callback body runs.
    public final int kind;

    public TaggedConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object event) {
        int caseIndex = kind;
        // Starts as View.GONE (8); only kind 5 reads it, switching it to VISIBLE (0) on a true
        // value.
        int visibility = 8;
        switch (caseIndex) {
            case 0: {
                // Reloads the tracker's user id on each ServiceFlag; the flag itself is not read.
                ComscoreAnalyticsTracker tracker = (ComscoreAnalyticsTracker) target;
                ServiceFlag serviceFlag = (ServiceFlag) event;
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                tracker.loadUserId();
                return;
            }
            case 1: {
                BundleCatalogLoader loader = (BundleCatalogLoader) target;
                BundlePurchasedEvent bundlePurchasedEvent = (BundlePurchasedEvent) event;
                Intrinsics.checkNotNullParameter(loader, "this$0");
                // Acts only when a service is current: newspapers are set to loading first so
                // observers show loading while refresh runs.
                if (loader.currentService != null) {
                    loader.newspapersState.accept(new Resource.LoadingState());
                    loader.refresh();
                    return;
                }
                return;
            }
            case 2: {
                DownloadService downloadService = (DownloadService) target;
                boolean booleanValue = ((Boolean) event).booleanValue();
                int defaultFlag = DownloadService.DEFAULT_FLAG;
                // Forwards the emitted Boolean as the flag for startDownloadsIfAllowed.
                downloadService.startDownloadsIfAllowed(booleanValue);
                return;
            }
            case 3: {
                AutoTranslateStateMonitor monitor = (AutoTranslateStateMonitor) target;
                ServicePair servicePair = (ServicePair) event;
                Intrinsics.checkNotNullParameter(monitor, "this$0");
                monitor.onServiceChecked();
                return;
            }
            case 4: {
                DocumentReaderActivity activity = (DocumentReaderActivity) target;
                LibraryItemState libraryItemState = (LibraryItemState) event;
                int defaultPageIndex = DocumentReaderActivity.DEFAULT_PAGE_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(libraryItemState, "downloadEvent");
                // Ignored while the activity is finishing, when the state's item is not the same
                // instance (== identity) as the open document, or when there is no render view; an
                // unset documentItem throws.
                if (!activity.isFinishing()) {
                    Issue issue = libraryItemState.item;
                    DocumentItem documentItem = activity.documentItem;
                    if (documentItem == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("documentItem");
                        throw null;
                    } else if (issue == documentItem && activity.getRenderView() != null) {
                        int pageCount = libraryItemState.pageCount;
                        // Dispatch on pageCount: 8 reloads the document pages, 16 and 128 post a
                        // DownloadStateRunnable on the UI thread, 4 and 2048 both fall through to
                        // the UiRunnable below, and any other value is ignored.
                        if (pageCount != 4) {
                            if (pageCount == 8) {
                                activity.loadDocumentPages(true);
                                return;
                            } else if (pageCount == 16 || pageCount == 128) {
                                activity.runOnUiThread(new DownloadStateRunnable(activity, libraryItemState));
                                return;
                            } else if (pageCount != 2048) {
                                return;
                            }
                        }
                        activity.runOnUiThread(new UiRunnable(activity, 2));
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            }
            case 5: {
                View view = (View) target;
                Boolean bool = (Boolean) event;
                OemOrderFragment.Companion companion = OemOrderFragment.Companion;
                Intrinsics.checkNotNullParameter(view, "$radio");
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                // Shows the radio view for true and hides it with GONE for false.
                if (bool.booleanValue()) {
                    visibility = 0;
                }
                view.setVisibility(visibility);
                return;
            }
            case 6: {
                MyLibraryViewModel myLibraryViewModel = (MyLibraryViewModel) target;
                List list = (List) event;
                Intrinsics.checkNotNullParameter(myLibraryViewModel, "this$0");
                // Republishes the emitted list unchanged through the view model's issuesList
                // subject.
                myLibraryViewModel.issuesList.onNext(list);
                return;
            }
            case 7: {
                IssueListLoader issueListLoader = (IssueListLoader) target;
                ServicePair servicePair = (ServicePair) event;
                Intrinsics.checkNotNullParameter(issueListLoader, "this$0");
                // Pending refresh work is disposed before the service is swapped, so refreshIssues
                // starts only against the new service.
                issueListLoader.refreshDisposables.clear();
                issueListLoader.service = servicePair.first;
                issueListLoader.refreshIssues();
                return;
            }
            case 8: {
                PublicationsHubViewModel viewModel = (PublicationsHubViewModel) target;
                CatalogItemsEvent catalogItemsEvent = (CatalogItemsEvent) event;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // Drops cached filtered publications on each catalog-items event so later
                // filtering is recomputed.
                viewModel.filteredPublicationsCache.clear();
                return;
            }
            case 9: {
                PlayerViewModel playerViewModel = (PlayerViewModel) target;
                RadioData radioData = (RadioData) event;
                Intrinsics.checkNotNullParameter(playerViewModel, "this$0");
                // Reset runs first, so NewRadioData is built from libraryItem, pdfController and
                // currentArticle as they stand after the reset.
                playerViewModel.reset();
                Intrinsics.checkNotNullExpressionValue(radioData, "data");
                playerViewModel.dispatchEvent(new PlayerEvent.NewRadioData(radioData, playerViewModel.libraryItem, playerViewModel.pdfController, playerViewModel.currentArticle));
                return;
            }
            case 10:
                ((MutableLiveData) target).setValue((Resource) event);
                return;
            case 11: {
                BaseCommentsThreadView baseCommentsThreadView = (BaseCommentsThreadView) target;
                int initialState = BaseCommentsThreadView.initialState;
                Throwable error = (Throwable) event;
                // Ends the progress indicator first, then shows the error message in a long toast;
                // only "BookmarkLimitPerIssueExceeded" is replaced by its localized string, and
                // other messages are shown as they are.
                baseCommentsThreadView.dismissProgress();
                String message = error.getMessage();
                if ("BookmarkLimitPerIssueExceeded".equals(message)) {
                    message = AppContainer.getInstance().appContext.getResources().getString(R.string.error_bookmark_limit_per_issue_exceeded);
                }
                Toast.makeText(AppContainer.getInstance().appContext.getApplicationContext(), message, 1).show();
                return;
            }
            default: {
                IssueOrderViewModel issueOrderViewModel = (IssueOrderViewModel) target;
                List newspapers = (List) event;
                Intrinsics.checkNotNullParameter(issueOrderViewModel, "this$0");
                Intrinsics.checkNotNullParameter(newspapers, "newspapers");
                // Each publication with an issueDate adds a key of its cid followed by the
                // formatted date to the selected set; repeats collapse in the HashSet, and undated
                // publications are skipped.
                for (Publication publication : (List<Publication>) newspapers) {
                    if (publication.issueDate != null) {
                        HashSet<String> set = issueOrderViewModel.getSelectedIssues();
                        String cid = publication.cid;
                        SortingOptions.Companion companion = SortingOptions.Companion;
                        set.add(cid + SortingOptions.DATE_FORMAT.format(publication.issueDate));
                    }
                }
                // Builds the next state from the current one with the newspapers list supplied,
                // then publishes it through mutableState.
                IssueOrderState state = IssueOrderState.copy((IssueOrderState) issueOrderViewModel.state.getValue(), null, null, false, false, null, null, null, null, null, null, false, false, false, false, false, null, null, false, false, false, null, null, null, null, false, false, false, newspapers, false, false, 939524095);
                issueOrderViewModel.mutableState.setValue(state);
                return;
            }
        }
    }
}
