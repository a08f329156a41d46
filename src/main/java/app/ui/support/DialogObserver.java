package app.ui.support;

import androidx.lifecycle.Observer;

import app.core.ErrorEvent;

/** Kind 0: an error event of the subscriptions screen shows as a dialog over its activity. */
public final class DialogObserver implements Observer<ErrorEvent> {
    public final SubscriptionFragment fragment;
    public final int kind;

    public DialogObserver(SubscriptionFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(ErrorEvent event) {
        if (event != null) {
            event.showDialog(fragment.getActivity());
        }
    }
}
