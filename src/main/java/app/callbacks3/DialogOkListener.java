/*
 * A dialog click handler where kind 0 finishes an issue download and any other kind cancels a
 * pending order.
 */
package app.callbacks3;

import android.content.DialogInterface;

import app.core.NetworkUtils;
import app.core.OrderHelper;
import app.download.Issue;

public final class DialogOkListener implements DialogInterface.OnClickListener {

    public final int kind;

    public final Object target;

    public DialogOkListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }


    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int kind = this.kind;
        if (kind == 0) {
            Issue issue = (Issue) this.target;
            // The download resumes only when the issue is not hidden, mobile data may be used and
            // the issue reports network access.
            if (!issue.isHidden && NetworkUtils.canUseMobileData() && issue.hasNetworkAccess()) {
                issue.finishDownload();
            }
        } else {
            OrderHelper orderHelper = (OrderHelper) this.target;
            // Once the activity is finishing nothing happens, and the dialog and the loading flag
            // are left as they are.
            if (!orderHelper.activity.isFinishing()) {
                dialogInterface.dismiss();
                orderHelper.loading = false;
                orderHelper.completeCallback(false);
            }
        }
    }
}
