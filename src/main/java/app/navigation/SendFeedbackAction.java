/*
 * Function4 action that opens the feedback flow for the activity hosting the router fragment
 * passed as the first argument; the other three arguments are ignored.
 */
package app.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evsanor.pressreader.android.core.RouterFragment;

import feedback.FeedbackSender;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;

public final class SendFeedbackAction extends Lambda implements Function4 {
    public static final SendFeedbackAction INSTANCE = new SendFeedbackAction();

    public SendFeedbackAction() {
        super(4);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
        FragmentActivity activity;
        Fragment fragment = (RouterFragment) p0;
        // Nothing happens when the router is null or detached from its activity, since the sender
        // needs an Activity.
        if (fragment != null && (activity = fragment.getActivity()) != null) {
            FeedbackSender.INSTANCE.sendFeedback(activity, null);
        }
        return Unit.INSTANCE;
    }
}
