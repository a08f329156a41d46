package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;

import app.callbacks3.ActiveCheck;

import app.ui3.ArticleActionClickListener;

import java.util.ArrayList;
import java.util.List;

import tasks.AdBlockHolder;

import device.DeviceUtils;

/**
 * Base class for lightweight dialogs that collect items and bind them to a
 * custom view hierarchy.
 */
public abstract class BannerDialog {
    /** Items collected for the current presentation. */
    public final ArrayList items;
    /** Runnable posted with the delay passed to {@link #show(long)}. */
    public final AdBlockHolder hideRunnable;
    /** Dialog instance shown to the user. */
    public Dialog dialog;
    /** Activity that owns the dialog lifecycle. */
    public final Activity activity;
    /** Root content view bound to the dialog. */
    public View contentView;

    /**
     * Initializes the dialog instance so it can be shown multiple times.
     *
     * @param activity activity that owns the dialog.
     * @param contentView root view that will be embedded inside the dialog.
     */
    public BannerDialog(Activity activity, View contentView) {
        // One dialog and one items list are created here and reused by every show() call.
        ArrayList list = new ArrayList();
        this.items = list;
        this.hideRunnable = new AdBlockHolder(this, 6);
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.dialog = dialog;
        this.activity = activity;
        this.contentView = contentView;
        dialog.setContentView(contentView);
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setOwnerActivity(activity);
        this.dialog.getWindow().clearFlags(1024);
        contentView.setOnClickListener(new ArticleActionClickListener(this, 6));
    }

    /**
     * Determines whether the current activity is in a state that allows showing
     * the dialog.
     *
     * @return {@code true} if the dialog can be presented.
     */
    public boolean canShow() {
        // A finishing activity never shows. ActiveCheck activities decide through isActive, and
        // any other activity is accepted.
        if (this.activity.isFinishing()) {
            return false;
        } else {
            Activity activity = this.activity;
            boolean result;
            if (activity instanceof ActiveCheck) {
                result = ((ActiveCheck) activity).isActive();
            } else {
                result = true;
            }

            return result;
        }
    }

    /**
     * Collects the items that should be shown.
     *
     * @param items list to fill.
     */
    public abstract void collectItems(List<String> items);

    /**
     * Binds the collected items to the content view.
     *
     * @param view content view of the dialog.
     * @param items items gathered for this presentation.
     */
    public abstract void bindItems(View view, List<String> items);

    /**
     * Collects and binds the items, then shows or dismisses the dialog.
     *
     * @param delay delay in milliseconds before the runnable is run; the dialog
     *              is shown right away only when it is zero.
     */
    public final void show(long delay) {
        Handler handler = DeviceUtils.getHandler();
        AdBlockHolder runnable = this.hideRunnable;
        // A pending runnable from an earlier call is cancelled first, so repeated calls leave at
        // most one scheduled.
        handler.removeCallbacks(runnable);
        // For a finishing activity nothing happens, not even a dismiss.
        if (!this.activity.isFinishing()) {
            this.items.clear();
            this.collectItems(this.items);
            // Binding is skipped for an empty collection, so the view keeps its previous content.
            if (!this.items.isEmpty()) {
                ArrayList items = this.items;
                this.bindItems(this.contentView, items);
                this.contentView.requestLayout();
            }

            if (!this.canShow()) {
                // The listener is cleared before dismissing, so DismissHandler does not mark items
                // for a presentation that could not be shown.
                this.dialog.setOnDismissListener((DialogInterface.OnDismissListener) null);
                if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }

            } else {
                Dialog dialog = this.dialog;
                // A new listener is set on each call, so a dismissal marks the items of this call.
                DismissHandler dismissHandler = new DismissHandler(this);
                dialog.setOnDismissListener(dismissHandler);
                // Only a positive delay posts the runnable. A negative delay neither posts nor
                // shows.
                if (delay > 0L) {
                    Handler delayHandler = DeviceUtils.getHandler();
                    AdBlockHolder delayedRunnable = this.hideRunnable;
                    delayHandler.postDelayed(delayedRunnable, delay);
                }

                if (!this.items.isEmpty()) {
                    // With a positive delay the dialog is not shown here. Only a delay of 0 shows
                    // it immediately.
                    if (!this.dialog.isShowing() && delay == 0L) {
                        this.dialog.show();
                    }
                } else if (this.dialog.isShowing()) {
                    this.dialog.dismiss();
                }

            }
        }
    }
}
