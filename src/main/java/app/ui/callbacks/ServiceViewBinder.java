package app.ui.callbacks;

import android.view.View;

/** Shows the current service in a view again (after the service changed). */
public interface ServiceViewBinder {
    void rebind(View view);
}
