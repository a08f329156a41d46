package app.callbacks;

import android.view.View;

import bo.app.h4_2;
import bo.app.p1_2;

import com.google.android.material.tabs.c_2;
import com.evsanor.pressreader.android.flow.base.FlowFragment;

import app.core.OrderHelper;

import f8.a_2;
import f8.d_2;
import f8.g_2;
import f8.h_2;

import menu.FeedSection;

import java.util.Objects;

import insets.InsetsHelper;

import u0.p0_2;
import u0.t;

/**
 * The cast of target depends on which interface method is called. Pairing a target with the wrong
 * method gives a ClassCastException.
 */
public final class FragmentCallback implements d_2, OrderHelper.OrderObserver, a_2, FeedSection.Listener, c_2.b_2, t {
    public final Object target;

    public FragmentCallback(Object target) {
        this.target = target;
    }

    @Override
    public final Object e(g_2 task) {
        h_2 taskCompletionSource = (h_2) this.target;
        if (task.q()) {
            taskCompletionSource.d(task.m());
        } else {
            Exception exception = task.l();
            // A failed task with no exception throws here rather than completing the source with
            // null.
            Objects.requireNonNull(exception);
            taskCompletionSource.c(exception);
        }
        return null;
    }

    @Override
    public final void h(int index) {
        FlowFragment flowFragment = (FlowFragment) this.target;
        int defaultIndex = FlowFragment.DEFAULT_INDEX;
        flowFragment.openFocusedArticle();
        flowFragment.getActionWindow().dismiss();
    }

    @Override
    public final p0_2 g(View view, p0_2 insets) {
        // The same insets are returned, so they pass on unconsumed.
        InsetsHelper.applyInsets((View) this.target, insets);
        return insets;
    }

    @Override
    public final void a(Exception exception) {
        h4_2.a((p1_2) this.target, exception);
    }
}
