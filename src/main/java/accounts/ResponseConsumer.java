/*
 * Dispatches stream values to one of thirteen targets chosen by the case number. The branches open
 * a URL from a JSON reply, show login error toasts, reload on service or catalog events, and
 * finish purchases. Others update issue dates and payments, report player failure, set translation
 * languages, reload the reader and keep the PDF document cache current. Each branch casts without
 * checking, so the constructor's pair must match. Case 5 and the default branch hold a lock on the
 * flow or on the cache's document map while reading and changing their state.
 */
package accounts;

import android.text.TextUtils;
import android.widget.Toast;

import app.ads2.AdsRepository;
import app.catalog.LatestIssuesRepository;
import app.core.OrderHelper;
import app.di2.AppContainer;
import app.fetch.PlayerEvent;
import app.fetch.PlayerViewModel;
import app.home2.PublicationsHubViewModel;
import app.library.IssueDateViewModel;
import app.openflow.PurchaseFlow;
import app.order.IssueOrderViewModel;
import app.premium.PaymentViewModel;
import app.translation.TranslationLanguages;
import app.ui.dialog.LoginPresenter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.net.exception.JsonException;

import ep.odyssey.PdfDocument;

import kotlin.jvm.internal.Intrinsics;

import events.CatalogItemsEvent;
import events.LibraryItemState;
import events.ServicePair;
import events.StateChangedEvent;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import seltanix.TranslationManager;

import pdf.PdfDocumentCache;
import pdf.PdfDocumentKey;

import reader.ReaderController;

import io.reactivex.functions.Consumer;

public final class ResponseConsumer implements Consumer {
    public final int caseId;
    public final Object target;

    @Override
    public final void accept(Object o) {
        switch (caseId) {
            case 0:
                {
                    AccountDetailsFragment fragment = (AccountDetailsFragment) target;
                    JsonObject object = (JsonObject) o;
                    int initialState = AccountDetailsFragment.INITIAL_STATE;
                    Objects.requireNonNull(fragment);
                    // Expects the reply to hold a params object with a url string, which the
                    // fragment then opens.
                    fragment.openUrl(object.getAsJsonObject("params").get("url").getAsString());
                    return;
                }
            case 1:
                {
                    LoginPresenter presenter = (LoginPresenter) target;
                    Throwable error = (Throwable) o;
                    Objects.requireNonNull(presenter);
                    String string = AppContainer.getInstance().context.getString(R.string.error_network_error);
                    Intrinsics.checkNotNullExpressionValue(string, "getInstance().context.ge\u2026ring.error_network_error)");
                    // The default network-error text is replaced by a JsonException's own message,
                    // or by an empty string when that message is null; any other throwable keeps
                    // the network text.
                    if (error instanceof JsonException) {
                        String message = error.getMessage();
                        string = message == null ? "" : message;
                    }
                    // A duration of 1 is Toast.LENGTH_LONG.
                    Toast.makeText(presenter.view.getContext(), string, 1).show();
                    return;
                }
            case 2:
                {
                    AdsRepository adsRepository = (AdsRepository) target;
                    ServicePair event = (ServicePair) o;
                    Intrinsics.checkNotNullParameter(adsRepository, "this$0");
                    // Any service change reloads ads; the event is not read.
                    adsRepository.reload();
                    return;
                }
            case 3:
                {
                    IssueOrderViewModel viewModel = (IssueOrderViewModel) target;
                    Map map = (Map) o;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    // The map is passed on unchanged to the updates consumer.
                    viewModel.updates.accept(map);
                    return;
                }
            case 4:
                {
                    app.bundles.BundleCatalogLoader repository = (app.bundles.BundleCatalogLoader) target;
                    CatalogItemsEvent event = (CatalogItemsEvent) o;
                    Intrinsics.checkNotNullParameter(repository, "this$0");
                    // Any catalog items event refreshes the bundle catalog.
                    repository.refresh();
                    return;
                }
            case 5:
                {
                    PurchaseFlow flow = (PurchaseFlow) target;
                    LibraryItemState event = (LibraryItemState) o;
                    // All checks and changes to the order state happen while holding the flow's
                    // monitor.
                    synchronized (flow) {
                        if (event.item.isOpenable()) {
                            OrderHelper.OrderState request = flow.orderState;
                            if (request != null && !TextUtils.isEmpty(request.code)) {
                                OrderHelper.OrderState current = flow.orderState;
                                IssueDateInfo issueDate = current.issueDate;
                                // Finishes only when the opened item matches the pending order:
                                // its cid must equal the order code and its issue date the ordered
                                // date. For example, opening a different date of the ordered title
                                // leaves the flow untouched.
                                if (issueDate != null && issueDate.date != null && current.code.equals(event.item.getCid())
                                        && event.item.getIssueDate().equals(flow.orderState.issueDate.date)) {
                                    OrderHelper.DismissCallback listener = flow.dismissCallback;
                                    if (listener != null) {
                                        // The callback hears of success before the flow is reset;
                                        // with no callback, the flow is not reset, but the pending
                                        // subscription below is still disposed.
                                        listener.onFinished(true);
                                        flow.reset();
                                    }
                                    io.reactivex.disposables.Disposable subscription = flow.pendingSubscription;
                                    if (subscription != null) {
                                        subscription.dispose();
                                        // It is set to null after disposal, so a later match finds
                                        // no subscription to dispose.
                                        flow.pendingSubscription = null;
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            case 6:
                {
                    IssueDateViewModel viewModel = (IssueDateViewModel) target;
                    String s = (String) o;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    Intrinsics.checkNotNullExpressionValue(s, "it");
                    // The emitted string becomes the issue date as it is.
                    viewModel.issueDate = s;
                    return;
                }
            case 7:
                {
                    PaymentViewModel viewModel = (PaymentViewModel) target;
                    ServicePair event = (ServicePair) o;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    // Empty state is posted from the items held before onServiceChanged runs for
                    // the new service.
                    viewModel.emptyState.postValue(!viewModel.hasItems());
                    viewModel.onServiceChanged(event.second);
                    return;
                }
            case 8:
                {
                    PublicationsHubViewModel viewModel = (PublicationsHubViewModel) target;
                    CatalogItemsEvent event = (CatalogItemsEvent) o;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    // A catalog items event reloads the hub sections; the event's contents are not
                    // read.
                    viewModel.loadSections();
                    return;
                }
            case 9:
                {
                    PlayerViewModel viewModel = (PlayerViewModel) target;
                    Throwable error = (Throwable) o;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    // Playback is stopped before the Failed event is posted.
                    viewModel.stop();
                    viewModel.postEvent(PlayerEvent.Failed.INSTANCE);
                    return;
                }
            case 10:
                {
                    TranslationManager manager = (TranslationManager) target;
                    JsonElement element = (JsonElement) o;
                    Objects.requireNonNull(manager);
                    // Languages are held in a static field, so this replaces them for every
                    // TranslationManager; listeners are notified only after the assignment.
                    TranslationManager.languages = new TranslationLanguages(element.getAsJsonObject().getAsJsonObject("translation"));
                    manager.notifyLoaded();
                    return;
                }
            case 11:
                {
                    ReaderController controller = (ReaderController) target;
                    StateChangedEvent event = (StateChangedEvent) o;
                    Intrinsics.checkNotNullParameter(controller, "this$0");
                    // A released controller ignores state changes.
                    if (!controller.isReleased()) {
                        controller.reload();
                    }
                    return;
                }
            default:
                {
                    PdfDocumentCache cache = (PdfDocumentCache) target;
                    LibraryItemState event = (LibraryItemState) o;
                    Objects.requireNonNull(cache);
                    // Code 128 with no error for the cached item reloads the cache, but only once
                    // the item reports ready.
                    if (event.item.equals(cache.item) && event.code == 128 && event.error == null) {
                        if (cache.item.isReady()) {
                            cache.reload(true);
                        }
                    } else if (event.item.equals(cache.item) && event.code == -1) {
                        HashMap<PdfDocumentKey, PdfDocument> documents;
                        documents = cache.documents;
                        synchronized (documents) {
                            // Under the documents lock, a load starts only when no task is
                            // pending, the item is not ready and no documents are held.
                            if (cache.pendingTask == null && !cache.item.isReady() && cache.documents.isEmpty()) {
                                cache.load(cache.item);
                            }
                        }
                    }
                    return;
                }
        }
    }

    public ResponseConsumer(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }
}
