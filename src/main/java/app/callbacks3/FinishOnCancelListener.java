/*
 * On dialog cancel, dismisses the dialog and finishes the owner's activity, unless that activity
 * is already finishing, so finish is never requested twice.
 */
package app.callbacks3;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.NewspaperView;

public final class FinishOnCancelListener implements DialogInterface.OnCancelListener {
    public final NewspaperView.CancelOwner owner;

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		NewspaperView.CancelOwner owner = this.owner;
        if (!owner.newspaperView.isFinishing()) {
			dialog.dismiss();
			owner.newspaperView.finish();
		}
	}

    public FinishOnCancelListener(NewspaperView.CancelOwner owner) {
		super();
		this.owner = owner;
	}
}
