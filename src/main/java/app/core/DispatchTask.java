/*
 * An RxJava Action whose kind picks the work done on target: 0 counts down a latch, 1 asks a
 * render view to redraw, and any other value makes a hub view model load its newspapers. target
 * must be of the type its kind expects, or the cast throws.
 */
package app.core;

import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import java.util.concurrent.CountDownLatch;

import app.feed.model.HubViewModel;

public final class DispatchTask implements io.reactivex.functions.Action {
    // selects which action runs for the given target
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CountDownLatch countDownLatch = (CountDownLatch) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(countDownLatch, "$isCurrentProfileLoaded");
                countDownLatch.countDown();
                return;
            case 1:
                BaseRenderView baseRenderView = (BaseRenderView) this.target;
                // postInvalidate may be called from any thread, so this works whichever scheduler
                // runs the action.
                baseRenderView.postInvalidate();
                return;
            default:
                HubViewModel hubViewModel = (HubViewModel) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hubViewModel, "this$0");
                hubViewModel.loadNewspapers();
                return;
        }
    }

    public DispatchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
