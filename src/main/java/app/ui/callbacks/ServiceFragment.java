package app.ui.callbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;

import app.di2.AppContainer;
import app.ui4.BaseFragment3;
import config.AppConfiguration;
import io.reactivex.disposables.CompositeDisposable;
import ui.transitions.FragmentFactory;

/**
 * The screen of one service (account): its menu beside a child router that shows the page picked
 * in the menu (account details, a web page). The listeners of this package work on its members:
 * MenuItemClickListener (menu clicks), SwitchClickListener kind 0 (manage account), the processing
 * dialogs that refresh the service and reload the child router, ServiceLoadCallable (logout).
 */
public class ServiceFragment extends BaseFragment3 {
    /** Request code of the pages this screen starts for a result. */
    public static final int REQUEST_CODE = 1201;

    /** The service this screen shows. */
    public static final class ServiceItem {
        public final Service service;

        public ServiceItem(Service service) {
            this.service = service;
        }
    }

    public final AppConfiguration config = AppContainer.getInstance().getAppConfiguration();
    public final AppConfiguration appConfiguration = config;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public ServiceItem item;
    public ServiceItem serviceItem;
    public RouterFragment childRouterFragment;
    /** Passed on to the menu items' onSelect. */
    public boolean flag;
    public boolean loggedIn;
    /** The service's web page (opened by ViewClickListener). */
    public String url;

    public static ServiceFragment newInstance(Service service, boolean loggedIn) {
        ServiceFragment fragment = new ServiceFragment();
        fragment.item = new ServiceItem(service);
        fragment.serviceItem = fragment.item;
        fragment.loggedIn = loggedIn;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout content = new FrameLayout(inflater.getContext());
        content.setId(View.generateViewId());
        childRouterFragment = new RouterFragment();
        getChildFragmentManager().beginTransaction().replace(content.getId(), childRouterFragment).commitNow();
        return content;
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    public FragmentFactory getPageController() {
        return AppContainer.getInstance().getPageController();
    }

    /** While loading, the progress shows in place of the button. */
    public void setLoading(View button, View progress, boolean loading) {
        button.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        progress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void setProgressVisible(View button, View progress, boolean visible) {
        setLoading(button, progress, visible);
    }

    /** After the child router changed page the menu view is shown from its top again. */
    public void alignView(View view) {
        view.scrollTo(0, 0);
    }

    /** Moves the menu view into the clicked item's container. */
    public void attachMenu(ViewGroup container, View menu) {
        ViewGroup parent = (ViewGroup) menu.getParent();
        if (parent == container) {
            return;
        }
        if (parent != null) {
            parent.removeView(menu);
        }
        container.addView(menu);
    }
}
