package app.install;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.core.OrderHelper;

/**
 * Kind 1: "Install the full version" on an order's authorization dialog: the app's store page
 * opens (the web page when no store app is there), and the order ends as a cancel.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final Object owner;
    public final int kind;

    public DialogActionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        OrderHelper helper = (OrderHelper) owner;
        Activity activity = helper.activity;
        dialog.dismiss();
        helper.loading = false;
        if (activity != null) {
            String id = activity.getPackageName();
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
            } catch (ActivityNotFoundException e) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id)));
            }
        }
        helper.completeCallback(true);
    }
}
