/*
 * Click listener that dispatches on actionId to one toolbar or screen action on a target given at
 * construction. The actions open the focused article, send a Share toolbar action, run an optional
 * listener or back callback, proceed with an order, or toggle a video between playing and paused.
 */
package app.ralraro;

import android.view.View;

import app.callbacks.CallbackHolder;
import app.order.OrderFragment;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import events.ToolbarEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * actionId picks the branch, and target must match that branch's cast, or the click throws
 * ClassCastException. Ids outside 0 to 4 treat the target as a tweetui PlayerController.
 */
public final class ToolbarClickListener implements View.OnClickListener {

    public final int actionId;
    public final Object target;

    public ToolbarClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {

                FlowFragment fragment = (RalraRoTextFragment) this.target;

                Intrinsics.checkNotNullParameter(
                        fragment, "this$0");

                fragment.openFocusedArticle();

                break;
            }
            case 1: {

                PageViewToolbar toolbar = (PageViewToolbar) this.target;
                Objects.requireNonNull(toolbar);
                // The share button found by R.id.tools_share is passed as the action's view.
                // requireNonNull only turns a null target into an early NullPointerException.
                toolbar.sendAction(ToolbarEvent.ToolbarButton.Share, toolbar.findViewById(R.id.tools_share));

                break;
            }
            case 2: {

                CallbackHolder holder = (CallbackHolder) this.target;
                CallbackHolder.Companion companion = CallbackHolder.companion;

                Intrinsics.checkNotNullParameter(
                        holder, "this$0");

                CallbackHolder.Listener listener = holder
                        .listener;
                // A holder with no listener ignores the click.
                if (listener != null) {
                    listener.onAction();
                }
                break;
            }
            case 3: {

                PublicationsListToolbar toolbar2 = (PublicationsListToolbar) this.target;
                Intrinsics.checkNotNullParameter(toolbar2, "this$0");


                Function0<Unit> action = toolbar2.onBackClickListener;
                // With no back callback set, the click does nothing.
                if (action != null) {
                    action.invoke();
                }

                break;
            }
            case 4: {

                OrderFragment fragment4 = (OrderFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment4, "this$0");
                fragment4.proceed();
                break;
            }
            default: {

                com.twitter.sdk.android.tweetui.PlayerController holder = (com.twitter.sdk.android.tweetui.PlayerController) this.target;
                // Pauses while playing and starts otherwise, so each click flips playback.
                if (holder.videoView.isPlaying()) {

                    holder.videoView.pause();
                } else {
                    holder.videoView.start();
                }
                break;
            }
        }
    }

}
