/*
 * Error consumer that receives the failure Throwable and switches the fragment's button and
 * progress views out of the loading state; the error itself is not reported here.
 */
package app.ui.callbacks;

import android.view.View;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorResetConsumer implements Consumer {

    public final ServiceFragment fragment;

    public ErrorResetConsumer(ServiceFragment serviceFragment, View button, View progress) {
        this.fragment = serviceFragment;
        this.button = button;
        this.progress = progress;
    }

    @Override
    public final void accept(Object obj) {
        ServiceFragment serviceFragment = this.fragment;
        View button = this.button;
        View progress = this.progress;
        Throwable throwable = (Throwable) obj;
        int requestCode = ServiceFragment.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(serviceFragment, "this$0");
        Intrinsics.checkNotNullParameter(button, "$button");
        Intrinsics.checkNotNullParameter(progress, "$progress");
        // Passing false ends the loading state, which is the same step ServiceConsumer mode 0
        // takes on success.
        serviceFragment.setLoading(button, progress, false);
    }

    public final View button;
    public final View progress;
}
