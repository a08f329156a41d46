package app.payment2;

import android.app.Activity;
import android.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import app.dq.DqResponse;
import app.dq.DqSuccess;
import app.premium.PaymentViewModel;
import app.xml.XmlNode;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import app.di2.AppContainer;
import app.premium.PaymentAction;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import java.util.List;
import ui.transitions.FragmentFactory;

/**
 * Kind 0: the payment options screen's router for its view model's navigation events: account
 * screens, the service and purchase-confirmation choices, opening the bought issue, errors and
 * closing the screen.
 */
public final class NavigationObserver implements Observer<PaymentAction> {
    public final PaymentOptionsFragment fragment;
    public final int kind;
    /** The purchase's confirmation, shown when this screen closes. */
    androidx.fragment.app.Fragment confirmation;

    public NavigationObserver(PaymentOptionsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(PaymentAction action) {
        Activity activity = fragment.getActivity();
        if (action == null || activity == null) {
            return;
        }
        FragmentFactory navigation = AppContainer.getInstance().getPageController();
        if (action instanceof PaymentAction.Authorize) {
            PaymentAction.Authorize authorize = (PaymentAction.Authorize) action;
            if (authorize.action == PaymentAction.ScreenKind.Confirmation) {
                // Opened once this screen has closed (Finish follows it): the router takes the screens above a closed one with it.
                confirmation = navigation.screens.createArchiveFragment(authorize.arguments);
            } else if (authorize.action == PaymentAction.ScreenKind.RegisterAccount) {
                navigation.openSignIn(activity, authorize.arguments, true);
            } else {
                navigation.openAuthorization(fragment.getDialogRouter(), authorize.arguments, authorize.requestCode);
            }
        } else if (action instanceof PaymentAction.SelectService) {
            PaymentAction.SelectService select = (PaymentAction.SelectService) action;
            List<Service> services = select.service;
            String[] names = new String[services.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = services.get(i).getName();
            }
            new AlertDialog.Builder(activity)
                    .setItems(names, (dialog, which) -> select.onServiceSelected.invoke(services.get(which)))
                    .show();
        } else if (action instanceof PaymentAction.Order) {
            PaymentAction.Order order = (PaymentAction.Order) action;
            new AlertDialog.Builder(activity)
                    .setMessage(order.order != null && order.order.title != null ? order.order.title : "")
                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                        if (order.purchase != null) {
                            recordPurchase(order);
                        } else {
                            order.onResult.invoke(true);
                        }
                    })
                    .setNegativeButton(R.string.btn_cancel, (dialog, which) -> order.onResult.invoke(false))
                    .show();
        } else if (action instanceof PaymentAction.OpenIssue) {
            // The bought issue opens on the main router, under the payment screen that closes next (Finish).
            navigation.openIssuesDialog(fragment.getMainRouter(), ((PaymentAction.OpenIssue) action).order, false);
        } else if (action instanceof PaymentAction.DownloadIssue) {
            navigation.openIssuesDialog(fragment.getMainRouter(), ((PaymentAction.DownloadIssue) action).order, false);
        } else if (action instanceof PaymentAction.IssueSelected) {
            navigation.openIssue(activity, ((PaymentAction.IssueSelected) action).order);
        } else if (action instanceof PaymentAction.ShowError) {
            int message = ((PaymentAction.ShowError) action).message;
            new AlertDialog.Builder(activity)
                    .setMessage(message != 0 ? message : R.string.error_ordering_issue)
                    .setPositiveButton(R.string.btn_ok, null)
                    .show();
        } else if (action instanceof PaymentAction.Result) {
            // The payment is over: the screen closes as its own close button closes it.
            com.evsanor.pressreader.android.core.RouterFragment router = fragment.getDialogRouter();
            fragment.finish();
            if (confirmation != null) {
                navigation.open(router, confirmation);
                confirmation = null;
            }
        }
    }

    /**
     * A confirmed store purchase is first sent to the server (process-inapp-purchases); the payment
     * goes on (consume or acknowledge, then the issue) only once the server's receipt for its product
     * says it was processed. Otherwise the ordering error shows and the purchase stays as it is.
     */
    void recordPurchase(PaymentAction.Order order) {
        PaymentViewModel model = new ViewModelProvider(fragment, fragment.viewModelProvider).get(PaymentViewModel.class);
        fragment.disposables.add(model.inAppDataSource.submitPurchase(order.order.service, order.purchase)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    boolean processed = isProcessed(response, order.purchase.getSkus().get(0));
                    if (!processed) {
                        onChanged(new PaymentAction.ShowError(0));
                    } else {
                        // the account's subscriptions changed: its subscription state loads again
                        bus.EventBus.instance.post(new events.ServiceRef(order.order.service));
                    }
                    order.onResult.invoke(processed);
                }, error -> {
                    onChanged(new PaymentAction.ShowError(0));
                    order.onResult.invoke(false);
                }));
    }

    /** Whether the server's receipt for the product says "True" for is-processed. */
    static boolean isProcessed(DqResponse response, String productId) {
        if (!(response.result instanceof DqSuccess)) {
            return false;
        }
        XmlNode receipts = ((DqSuccess) response.result).xml.child("receipts");
        if (receipts == null) {
            return false;
        }
        for (XmlNode receipt : receipts.children) {
            if (productId.equals(receipt.attribute("product-id"))) {
                return "True".equals(receipt.attribute("is-processed"));
            }
        }
        return false;
    }
}
