package app.devicemanagement;

import android.view.View;

import app.ui4.BaseFragment3;

import com.evsanor.pressreader.android.core.RouterFragment;

/**
 * A toolbar's back arrow. Kind 2 is the library's see-all screen (MyLibraryFragment2): its router
 * goes back one screen.
 */
public final class BackClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public BackClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 2) {
            RouterFragment router = ((BaseFragment3) target).getRouterFragment();
            if (router != null) {
                router.handleBack();
            }
            return;
        }
        throw new IllegalStateException("BackClickListener: unknown kind " + kind);
    }
}
