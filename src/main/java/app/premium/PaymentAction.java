package app.premium;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * What the payment view model asks its screen to do (one-shot, through PaymentViewModel.navigation),
 * and the outcome of restoring purchases. The screens' code calls this one family PaymentAction,
 * PurchaseEvent and PaymentEvent: PurchaseEvent and PaymentEvent extend this class, so each nested
 * event is reached under all three names, and the names of the same event in the two screens
 * (OpenScreen/Authorize, ChooseService/SelectService, ConfirmPurchase/StartPurchase/Order,
 * Finish/Result, ShowBundle/IssueSelected, ConfirmReload/Reload) are subclasses of each other.
 */
public abstract class PaymentAction {

    /** The account screen an OpenScreen event opens. */
    public enum ScreenKind { RegisterAccount, AuthorizeAccount, Confirmation }

    /** Opens an account screen (or the purchase confirmation) with arguments, for a result when requestCode != -1. */
    public static class Authorize extends PurchaseEvent {
        public final ScreenKind action;
        public final Bundle arguments;
        public final int requestCode;

        public Authorize(ScreenKind action, Bundle arguments, int requestCode) {
            this.action = action;
            this.arguments = arguments;
            this.requestCode = requestCode;
        }
    }

    public static final class OpenScreen extends Authorize {
        public OpenScreen(ScreenKind action, Bundle arguments, int requestCode) {
            super(action, arguments, requestCode);
        }
    }

    /** Lets the user pick one of several services; the choice goes to onServiceSelected. */
    public static class SelectService extends PurchaseEvent {
        public final List<Service> service;
        public final Function1<Service, Unit> onServiceSelected;

        public SelectService(List<Service> services, Function1<Service, Unit> onServiceSelected) {
            this.service = services;
            this.onServiceSelected = onServiceSelected;
        }
    }

    public static final class ChooseService extends SelectService {
        public ChooseService(List<Service> services, Function1<Service, Unit> onServiceSelected) {
            super(services, onServiceSelected);
        }
    }

    /** Asks the user to confirm buying the order (with the store purchase when there is one); the answer goes to onResult. */
    public static class Order extends PurchaseEvent {
        public final GetIssuesResponse order;
        public final Purchase purchase;
        public final Function1<Boolean, Unit> onResult;

        public Order(GetIssuesResponse order, Purchase purchase, Function1<Boolean, Unit> onResult) {
            this.order = order;
            this.purchase = purchase;
            this.onResult = onResult;
        }
    }

    public static class StartPurchase extends Order {
        public StartPurchase(GetIssuesResponse order, Purchase purchase, Function1<Boolean, Unit> onResult) {
            super(order, purchase, onResult);
        }
    }

    public static final class ConfirmPurchase extends StartPurchase {
        public ConfirmPurchase(GetIssuesResponse order, Purchase purchase, Function1<Boolean, Unit> onResult) {
            super(order, purchase, onResult);
        }
    }

    /** Opens the bought issue. */
    public static final class OpenIssue extends PurchaseEvent {
        public final GetIssuesResponse order;

        public OpenIssue(GetIssuesResponse order) {
            this.order = order;
        }
    }

    /** Downloads the bought issue. */
    public static final class DownloadIssue extends PurchaseEvent {
        public final GetIssuesResponse order;

        public DownloadIssue(GetIssuesResponse order) {
            this.order = order;
        }
    }

    /** Opens the issue (or the bundle of it) that the user chose to buy. */
    public static class IssueSelected extends PurchaseEvent {
        public final Object source;
        public final com.evsanor.pressreader.android.core.catalog.bundles.Bundle bundle;
        public final NewspaperBundleInfo bundleInfo;
        public final Service service;
        public final GetIssuesResponse order;

        public IssueSelected(Object source, com.evsanor.pressreader.android.core.catalog.bundles.Bundle bundle,
                             NewspaperBundleInfo bundleInfo, Service service, GetIssuesResponse order) {
            this.source = source;
            this.bundle = bundle;
            this.bundleInfo = bundleInfo;
            this.service = service;
            this.order = order;
        }
    }

    public static final class ShowBundle extends IssueSelected {
        public ShowBundle(Object source, com.evsanor.pressreader.android.core.catalog.bundles.Bundle bundle,
                          NewspaperBundleInfo bundleInfo, Service service, GetIssuesResponse order) {
            super(source, bundle, bundleInfo, service, order);
        }
    }

    /** Shows the payment options (the plans of a trial). */
    public static final class ShowOptions extends PurchaseEvent {
        public static final ShowOptions INSTANCE = new ShowOptions();
    }

    /** The screen starts over (its state was restored). */
    public static final class Reset extends PurchaseEvent {
        public static final Reset INSTANCE = new Reset();
    }

    /** Closes the screen with a result code. */
    public static class Result extends PurchaseEvent {
        public final int resultCode;

        public Result(int resultCode) {
            this.resultCode = resultCode;
        }
    }

    public static final class Finish extends Result {
        public Finish(int resultCode) {
            super(resultCode);
        }
    }

    /** Shows an error; message is a string resource, 0 for the generic one. */
    public static final class ShowError extends PurchaseEvent {
        public final int message;

        public ShowError(int message) {
            this.message = message;
        }
    }

    /** Loads the issue's cover (the loader posts the bitmap to the view model). */
    public static final class LoadCover extends PurchaseEvent {
        public final Object loader;

        public LoadCover(Object loader) {
            this.loader = loader;
        }
    }

    public static final class ShowMessage extends PurchaseEvent {
        public final String message;

        public ShowMessage(String message) {
            this.message = message;
        }
    }

    public static final class ShowDialog extends PurchaseEvent {
        public final String message;

        public ShowDialog(String message) {
            this.message = message;
        }
    }

    /** Opens a publication's details (its issues). */
    public static final class OpenPublicationDetails extends PurchaseEvent {
        public final String cid;

        public OpenPublicationDetails(String cid) {
            this.cid = cid;
        }
    }

    /** Reloads the screen after the user confirmed it; then onReloaded runs. */
    public static class Reload extends PurchaseEvent {
        public final Function0<Unit> onReloaded;

        public Reload(Function0<Unit> onReloaded) {
            this.onReloaded = onReloaded;
        }
    }

    public static final class ConfirmReload extends Reload {
        public ConfirmReload(Function0<Unit> onReloaded) {
            super(onReloaded);
        }
    }

    /** Restoring found no purchases. */
    public static final class NothingToRestore extends PurchaseEvent {
        public static final NothingToRestore INSTANCE = new NothingToRestore();
    }

    /** Restoring handed these purchases back to the server. */
    public static final class Restored extends PurchaseEvent {
        public final List<Purchase> purchases;

        public Restored(List<Purchase> purchases) {
            this.purchases = purchases;
        }
    }

    /** Restoring failed. */
    public static final class RestoreFailed extends PurchaseEvent {
        public final Throwable error;

        public RestoreFailed(Throwable error) {
            this.error = error;
        }
    }
}
