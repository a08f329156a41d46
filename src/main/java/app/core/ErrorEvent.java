package app.core;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/** An error for a screen to show as a dialog: title, message and up to two actions. */
public final class ErrorEvent {
    public final String title;
    public final String message;
    public final ErrorAction positiveAction;
    public final ErrorAction negativeAction;

    public ErrorEvent(String title, String message, ErrorAction positiveAction, ErrorAction negativeAction) {
        this.title = title;
        this.message = message;
        this.positiveAction = positiveAction;
        this.negativeAction = negativeAction;
    }

    public String getError() {
        return message;
    }

    public ErrorAction action() {
        return positiveAction;
    }

    /** Shows the dialog over the activity, unless it is gone or going. */
    public void showDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message);
        if (positiveAction != null) {
            builder.setPositiveButton(positiveAction.text, new TypedClickListener2(this, 0));
        }
        if (negativeAction != null) {
            builder.setNegativeButton(negativeAction.text, new TypedClickListener(this, 0));
        }
        builder.show();
    }
}
