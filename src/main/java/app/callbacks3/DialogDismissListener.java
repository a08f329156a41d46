/*
 * Dialog button handler that cancels the dialog for action 0 and dismisses it for any other value;
 * the two shared instances cover both cases.
 */
package app.callbacks3;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
	public final int action;

	public static final DialogDismissListener cancelListener = new DialogDismissListener(0);
	public static final DialogDismissListener dismissListener = new DialogDismissListener(1);

	@Override
	public final void onClick(final DialogInterface dialog, int which)
	{
		// Cancel also fires the dialog's cancel listener; dismiss does not.
		if (action == 0) {
            dialog.cancel();
		} else {
            dialog.dismiss();
		}
	}

    public DialogDismissListener(int action) {
		super();
		this.action = action;
	}
}
