package app.ui.callbacks;

import android.view.View;
import android.widget.TextView;

import com.evsanor.pressreader.android.core.Service;

import services.ServiceLocator;

/**
 * Binds a service row: the view shows the current service's name, and is hidden while no service
 * is signed in. The service-change consumers call it again whenever the service changes.
 */
public class ServiceViewController implements ServiceViewBinder {
    /** The list view type of the service row. */
    public static final int VIEW_TYPE = 1;

    public void bindView(View view) {
        Service service = ServiceLocator.getCurrentService();
        view.setVisibility(service != null ? View.VISIBLE : View.GONE);
        if (service != null && view instanceof TextView) {
            ((TextView) view).setText(service.getDisplayName());
        }
    }

    @Override
    public void rebind(View view) {
        bindView(view);
    }
}
