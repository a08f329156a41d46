/*
 * View binding that holds two comment thread views. The first is returned as the root, so the
 * second is reached only through its field.
 */
package app.ui.binding;

import android.view.View;

import com.evsanor.pressreader.android.reading.seltanix.comments.CommentsThreadView;

import androidx.viewbinding.ViewBinding;

public final class CommentsThreadsBinding implements ViewBinding {
    public final CommentsThreadView firstThread;
    public final CommentsThreadView secondThread;
    public CommentsThreadsBinding(
            CommentsThreadView firstThread,
            CommentsThreadView secondThread
    ) {
        this.firstThread = firstThread;
        this.secondThread = secondThread;
    }

    @Override
    public final View getRoot() {
        return firstThread;
    }
}
