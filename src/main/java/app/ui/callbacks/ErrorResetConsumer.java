package app.ui.callbacks;

import android.view.View;

/**
 * Error consumer. Whatever the throwable is, it only turns off the loading state of the button and
 * progress view.
 */
public final class ErrorResetConsumer implements uo.e_2 {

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
        eq.i.f(serviceFragment, "this$0");
        eq.i.f(button, "$button");
        eq.i.f(progress, "$progress");
        serviceFragment.setLoading(button, progress, false);
    }

    public final View button;
    public final View progress;
}
