/*
 * Watches device orientation changes for the reader and re-lays it out when the display rotation
 * differs from the one stored in displayOrientation. This happens only while a router fragment
 * exists and is ready.
 */
package app.callbacks3;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.RouterFragment;

public final class OrientationListener extends OrientationEventListener {
    public final NewspaperView view;

    public OrientationListener(NewspaperView newspaperView, Context context) {
        super(context, 3);
        this.view = newspaperView;
    }

    @Override // android.view.OrientationEventListener
    public final void onOrientationChanged(int i) {
        // The sensor angle i is ignored. The display's current rotation is compared instead, so
        // tilts that leave the rotation unchanged do nothing.
        int rotation = ((WindowManager) this.view.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
        RouterFragment routerFragment = this.view.routerFragment;
        if (routerFragment != null && routerFragment.isReady()) {
            NewspaperView newspaperView = this.view;
            if (rotation != newspaperView.displayOrientation) {
                this.view.displayOrientation = rotation;
                NewspaperView.relayout(newspaperView);
            }
        }
    }
}
