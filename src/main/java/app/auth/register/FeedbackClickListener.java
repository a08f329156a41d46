package app.auth.register;

import android.app.Activity;
import android.content.DialogInterface;

import app.core.MutableRef;
import feedback.FeedbackSender;

/**
 * The "send feedback" button of the device authorization retry dialog: marks the dialog as
 * handled and opens the feedback mail.
 */
public final class FeedbackClickListener implements DialogInterface.OnClickListener {
    public final AuthorizationPresenter owner;
    public final MutableRef<Boolean> retry;

    public FeedbackClickListener(AuthorizationPresenter owner, MutableRef<Boolean> retry) {
        this.owner = owner;
        this.retry = retry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        retry.value = Boolean.TRUE;
        dialog.dismiss();
        FeedbackSender.INSTANCE.sendFeedback((Activity) owner.context, null);
    }
}
