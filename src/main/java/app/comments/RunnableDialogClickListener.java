/*
 * Adapts a Runnable to a dialog click: any button, whatever its index, dismisses the dialog first
 * and then runs the action.
 */
package app.comments;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

public final class RunnableDialogClickListener implements DialogInterface.OnClickListener {
    public final Runnable action;

    public RunnableDialogClickListener(Runnable runnable) {
        this.action = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Runnable action = this.action;
        int state = BaseCommentsThreadView.initialState;
        // Dismissing before the action runs means the action sees the dialog already closed.
        dialogInterface.dismiss();
        action.run();
    }
}
