package app.ui.callbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import app.di2.AppContainer;
import app.ui.support.SubscriptionFragment;
import bus.EventBus;
import events.ServicePair;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import services.ServiceLocator;
import ui.transitions.NavBar;

/**
 * The More tab's screen (ScreenFactory.getSettingsClass): the service screen of the current
 * service (at each tap), signed in unless it is the device's own account.
 */
public class SettingsPlaceholderFragment extends ServiceFragment {
    private final CompositeDisposable viewDisposables = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshService();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        viewDisposables.add(EventBus.INSTANCE.listen(ServicePair.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> closeOtherAccountsPage()));
        return view;
    }

    /**
     * Signed in or out meanwhile: a page opened for the account before is closed, as the accounts
     * screen closes its details then, and the menu shows the account now current. My Subscriptions
     * stays: its view model takes up the new account (ServicePair) and its list shows there.
     */
    private void closeOtherAccountsPage() {
        Service shown = item.service;
        refreshService();
        if (getView() != null && shown != null && (item.service == null || item.service.serviceId != shown.serviceId)) {
            if (!(childRouterFragment.getTopFragment() instanceof SubscriptionFragment)) childRouterFragment.clear();
            new ServiceViewController().bindView(getView().findViewById(R.id.service_name));
        }
    }

    /** The bar marks the More tab while this screen shows, as each tab's screen marks its own. */
    @Override
    public void onResume() {
        super.onResume();
        AppContainer.getInstance().dataComponent.trackScreen(this, NavBar.HelpSection.MORE);
    }

    @Override
    public void onDestroyView() {
        viewDisposables.clear();
        super.onDestroyView();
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
