package app.ui.callbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsanor.pressreader.android.core.Service;

import services.ServiceLocator;

/**
 * The More tab's screen (ScreenFactory.getSettingsClass): the service screen of the current
 * service (at each tap), signed in unless it is the device's own account.
 */
public class SettingsPlaceholderFragment extends ServiceFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshService();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** The entries act for the service current at the tap (the user may have signed in since). */
    @Override
    protected void refreshService() {
        Service service = ServiceLocator.getCurrentService();
        item = new ServiceItem(service);
        serviceItem = item;
        loggedIn = service != null && !service.isDeviceAccount();
    }
}
