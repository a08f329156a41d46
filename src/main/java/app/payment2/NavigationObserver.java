package app.payment2;

import android.app.Activity;
import android.app.AlertDialog;
import androidx.lifecycle.Observer;
import app.di2.AppContainer;
import app.premium.PaymentAction;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.RouterFragment;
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
            if (authorize.action == PaymentAction.ScreenKind.RegisterAccount) {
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
                    .setPositiveButton(R.string.btn_ok, (dialog, which) -> order.onResult.invoke(true))
                    .setNegativeButton(R.string.btn_cancel, (dialog, which) -> order.onResult.invoke(false))
                    .show();
        } else if (action instanceof PaymentAction.OpenIssue) {
            navigation.openIssue(activity, ((PaymentAction.OpenIssue) action).order);
        } else if (action instanceof PaymentAction.DownloadIssue) {
            navigation.openIssue(activity, ((PaymentAction.DownloadIssue) action).order);
        } else if (action instanceof PaymentAction.IssueSelected) {
            navigation.openIssue(activity, ((PaymentAction.IssueSelected) action).order);
        } else if (action instanceof PaymentAction.ShowError) {
            int message = ((PaymentAction.ShowError) action).message;
            new AlertDialog.Builder(activity)
                    .setMessage(message != 0 ? message : R.string.error_ordering_issue)
                    .setPositiveButton(R.string.btn_ok, null)
                    .show();
        } else if (action instanceof PaymentAction.Result) {
            RouterFragment router = fragment.getRouterFragment();
            if (router != null) {
                router.handleBack();
            }
        }
    }
}
