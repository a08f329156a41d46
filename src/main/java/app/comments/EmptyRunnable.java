/*
 * A shared Rx Action whose run only reads the thread view's initialState; it serves as a
 * completion callback that does nothing.
 */
package app.comments;

import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

public final class EmptyRunnable implements io.reactivex.functions.Action {
    public static final EmptyRunnable instance = new EmptyRunnable();

    @Override
    public final void run() {
        int i = BaseCommentsThreadView.initialState;
    }
}
