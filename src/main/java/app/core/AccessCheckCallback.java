/*
 * Handles the outcome of an issue access check, given as an RxJava pair: a loaded Issue or a
 * Throwable. With an issue, it either runs onPermissionGranted at once or, when authorization is
 * needed, opens a PurchaseFlow for the same newspaper and passes it the callback as its SSO-fail
 * listener. An error is logged under the checkAccessPermission tag. A ResponseException that
 * carries message text is also shown in an alert whose OK button only dismisses it.
 */
package app.core;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import app.callbacks3.BaseActivity;
import app.di2.AppContainer;
import app.download.Issue;
import app.openflow.PurchaseFlow;
import callbacks.FunctionListener;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;
import io.reactivex.functions.BiConsumer;
import kotlin.jvm.functions.Function0;
import logging.Logger2;
import settings.SettingsHelper;

public final class AccessCheckCallback implements BiConsumer {
    public final Activity activity;
    public final NewspaperInfo2 newspaper;
    /**
     * Runs when the issue may be opened without authorization; it is also wrapped as the purchase
     * flow's SSO-fail listener.
     */
    public final Function0 onPermissionGranted;

    public AccessCheckCallback(Activity activity, NewspaperInfo2 newspaperInfo2, Function0 function0) {
        this.activity = activity;
        this.newspaper = newspaperInfo2;
        this.onPermissionGranted = function0;
    }

    /**
     * obj is the Issue and obj2 the Throwable. The two are checked separately, so if both were
     * non-null, both the access path and the error path would run.
     */
    @Override
    public final void accept(Object obj, Object obj2) {
        Activity activity = this.activity;
        AppComponent newspaper = this.newspaper;
        Function0 onPermissionGranted = this.onPermissionGranted;
        Issue issue = (Issue) obj;
        Throwable th = (Throwable) obj2;
        if (issue != null) {
            if (SettingsHelper.needsAuthorization(issue, activity)) {
                // Whenever authorization is needed, the activity must be a BaseActivity; otherwise
                // this cast throws ClassCastException.
                PurchaseFlow createPageViewer = AppContainer.getInstance().createPageViewer((BaseActivity) activity);
                createPageViewer.issueId = newspaper.getCid();
                createPageViewer.issueDate = newspaper.getIssueDate();
                // The service is looked up by the issue's service name, while the id and date come
                // from the newspaper.
                createPageViewer.service = AppContainer.getInstance().getDataStorage()
                        .getService(issue.getServiceName());
                createPageViewer.ssoFailListener = new FunctionListener(onPermissionGranted);
                createPageViewer.openIssue();
            } else {
                onPermissionGranted.invoke();
            }
        }

        if (th != null) {
            Logger2.Tree tree = Logger2.tree;
            tree.tag("checkAccessPermission");
            tree.error(th);
            if (th instanceof ResponseException) {
                String message = th.getMessage();
                // A null or empty message shows no dialog, so the error is only logged.
                if (message != null && message.length() != 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert);
                    builder.setMessage(th.getMessage());
                    builder.setPositiveButton(R.string.btn_ok, DialogDismissListener.instance);
                    builder.show();
                }
            }
        }
    }
}
