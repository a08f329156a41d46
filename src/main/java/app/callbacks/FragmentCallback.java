/*
 * Lets one target object serve as a Task continuation, a feed item listener and a window insets
 * listener, with each method casting target to its own type. The owner field aliases the same
 * target.
 */
package app.callbacks;

import android.view.View;

import com.evsanor.pressreader.android.flow.base.FlowFragment;

import app.core.OrderHelper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import menu.FeedSection;

import java.util.Objects;

import insets.InsetsHelper;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class FragmentCallback implements Continuation, OrderHelper.OrderObserver, FeedSection.Listener, OnApplyWindowInsetsListener {
    public final Object target;
    /** The target under the name the order helper's callers read it by. */
    public final Object owner;

    public FragmentCallback(Object target) {
        this.target = target;
        this.owner = target;
    }

    @Override
    public final Object then(Task task) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.target;
        // Mirrors the finished task into the completion source: its result on success, otherwise
        // its exception. requireNonNull makes a failure that has no exception throw here instead
        // of passing null on. The continuation's own result is always null.
        if (task.isSuccessful()) {
            taskCompletionSource.setResult(task.getResult());
        } else {
            Exception exception = task.getException();
            Objects.requireNonNull(exception);
            taskCompletionSource.setException(exception);
        }
        return null;
    }

    @Override
    public final void onItemClick(int index) {
        // The clicked index is ignored; the currently focused article is opened first, then the
        // action window is dismissed.
        FlowFragment flowFragment = (FlowFragment) this.target;
        int defaultIndex = FlowFragment.DEFAULT_INDEX;
        flowFragment.openFocusedArticle();
        flowFragment.getActionWindow().dismiss();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Returns the same insets unchanged, so the listener never consumes them.
        InsetsHelper.applyInsets((View) this.target, insets);
        return insets;
    }
}
