/*
 * Handles the confirming click of an issues dialog, on the first click among listeners sharing its
 * flag. It dismisses the dialog, completes the OrderHelper with false and hands the issues
 * response to the helper's result callback as a success.
 */
package app.core;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

public final class ConfirmIssuesClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final MutableRef state;
    public final GetIssuesResponse response;

    public ConfirmIssuesClickListener(OrderHelper owner, MutableRef state, GetIssuesResponse response) {
        this.owner = owner;
        this.state = state;
        this.response = response;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MutableRef shutdownSignal = state;
        GetIssuesResponse issueList = response;
        OrderHelper helper = owner;
        if (!(Boolean) shutdownSignal.value) {
            shutdownSignal.value = true;
            dialog.dismiss();
            // Completion comes before onSuccess, so the helper has finished when the callback
            // runs; with no callback set the response is dropped.
            helper.completeCallback(false);
            OrderHelper.OrderCallback orderCallback = helper.resultCallback;
            if (orderCallback != null) {
                orderCallback.onSuccess(issueList);
            }
        }
    }
}
