package app.core;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

/** OK on the external service's message about an order: the issue is asked for again. */
public final class RetryIssuesListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final GetIssuesResponse response;

    public RetryIssuesListener(OrderHelper owner, GetIssuesResponse response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.loading = false;
        owner.requestIssues();
    }
}
