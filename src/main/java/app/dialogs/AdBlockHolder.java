package app.dialogs;

import android.app.Activity;
import android.text.Html;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

/**
 * The dialog that shows a service's subscription behaviour (the server's text about how the
 * subscription of an order works, OrderHelper.showSubscriptionBehaviour).
 */
public final class AdBlockHolder {
    public final Activity activity;
    public boolean cancelable = true;
    public Service service;

    public AdBlockHolder(Activity activity) {
        this.activity = activity;
    }

    public AdBlockHolder build() {
        return this;
    }

    /** Shows the text (HTML allowed) with an OK button; nothing on a finishing activity. */
    public void show(String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (service != null) {
            builder.setTitle(service.getDisplayName());
        }
        builder.setMessage(Html.fromHtml(message == null ? "" : message));
        builder.setCancelable(cancelable);
        builder.setPositiveButton(R.string.btn_ok, null);
        builder.show();
    }
}
