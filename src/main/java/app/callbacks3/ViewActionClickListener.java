/*
 * Click handler that, when showAction is set, dismisses the view's overlay first and then runs the
 * owner's action; otherwise the click does nothing.
 */
package app.callbacks3;

import android.view.View;

import com.evsanor.pressreader.android.NewspaperView;

public final class ViewActionClickListener implements View.OnClickListener {
    public final NewspaperView.ActionOwner handler;
	public final boolean showAction;

	@Override
	public final void onClick(View v)
	{
        NewspaperView.ActionOwner owner = this.handler;
		boolean action = this.showAction;
		if (action) {
			owner.newspaperView.dismissOverlay();
			owner.onAction();
		}
	}

    public ViewActionClickListener(NewspaperView.ActionOwner handler, boolean showAction) {
		super();
		this.handler = handler;
		this.showAction = showAction;
	}
}
