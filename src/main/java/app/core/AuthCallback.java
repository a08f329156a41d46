/*
 * Handles the outcome of an authorization started for an order. An error becomes an alert dialog.
 * Success and cancel both clear the order's selected service and reopen the issue. On success, the
 * email is first stored against the current service when there is one.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import auth.dialog.AuthProvider;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import services.ServiceLocator;

public final class AuthCallback implements AuthProvider.ResultWithCancel {
    public final OrderHelper controller;

    public final String email;

    public AuthCallback(OrderHelper orderHelper, String email) {
        this.controller = orderHelper;
        this.email = email;
    }

    @Override
    public final void onError(String str) {
        // The alert is skipped while the activity is finishing, so a closing activity never gets a
        // dialog.
        if (!this.controller.activity.isFinishing()) {
            OrderHelper orderHelper = this.controller;
            UserNotification notification = orderHelper.analytics;
            Context context = orderHelper.activity;
            // A null or empty message falls back to the generic authorization-error text.
            notification.createDefaultAlertDialog(context, context.getString(R.string.error_dialog_title),
                    TextUtils.isEmpty(str) ? this.controller.activity.getString(R.string.error_user_authorization) : str).show();
        }
    }

    @Override
    public final void onResult(String str, boolean z) {
        Service currentService = ServiceLocator.getCurrentService();
        if (currentService != null) {
            // The email is stored only when a current service exists, and this happens before the
            // order state is reset below.
            this.controller.database.store(this.email, currentService);
        }
        OrderHelper orderHelper = this.controller;
        // These steps match onCancel, so success and cancel both end in openIssue() with no
        // service selected.
        orderHelper.orderState.selectedService = null;
        orderHelper.openIssue();
    }

    @Override
    public final void onCancel() {
        OrderHelper orderHelper = this.controller;
        orderHelper.orderState.selectedService = null;
        orderHelper.openIssue();
    }
}
