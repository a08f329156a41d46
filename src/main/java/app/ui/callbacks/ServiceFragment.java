package app.ui.callbacks;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.evsanor.kioskoymas.android.hc.R;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.MenuItem;
import com.evsanor.pressreader.android.publications.model.NavBarConfiguration;

import accounts.AccountsListFragment;
import app.di2.AppContainer;
import app.navigation.BackClickListener;
import app.navigation.NavItem;
import app.navigation.NavigationMenu;
import app.ui4.BaseFragment3;
import config.AppConfiguration;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import service.ServiceAction;
import ui.transitions.FragmentFactory;

/**
 * The screen of one service (account): its menu beside a child router that shows the page picked
 * in the menu (account details, a web page). The listeners of this package work on its members:
 * MenuItemClickListener (menu clicks), SwitchClickListener kind 0 (manage account), the processing
 * dialogs that refresh the service and reload the child router, ServiceLoadCallable (logout).
 */
public class ServiceFragment extends BaseFragment3 implements AccountsListFragment.AccountsListCallbacks {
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

    /**
     * The service's row (SwitchClickListener kind 0 opens its account) and the configured menu
     * (NavBarConfiguration's menu items, each running its NavigationMenu entry through
     * MenuItemClickListener) in place of the child router's page while it holds one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.service_fragment, container, false);
        // A recreated screen takes up its child router (and the page in it) again.
        Fragment restored = getChildFragmentManager().findFragmentById(R.id.service_page);
        if (restored instanceof RouterFragment) {
            childRouterFragment = (RouterFragment) restored;
        } else {
            childRouterFragment = new RouterFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.service_page, childRouterFragment).commitNow();
        }
        // While a page is open, back (also where the activity hands it to its dispatcher) closes it.
        closePage = new OnBackPressedCallback(false) {
            @Override
            public void handleOnBackPressed() {
                childRouterFragment.handleBack();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), closePage);
        pageListener = this::showPage;
        childRouterFragment.getChildFragmentManager().addOnBackStackChangedListener(pageListener);
        View name = root.findViewById(R.id.service_name);
        new ServiceViewController().bindView(name);
        SwitchClickListener openAccount = new SwitchClickListener(this, 0);
        name.setOnClickListener(v -> {
            refreshService();
            openAccount.onClick(v);
        });
        ViewGroup menu = root.findViewById(R.id.service_menu);
        NavigationMenu navigationMenu = new NavigationMenu(getPageController());
        for (MenuItem menuItem : NavBarConfiguration.Companion.getMenuItems(inflater.getContext())) {
            NavItem navItem = menuItem.getType() != null ? navigationMenu.menuItems.get(menuItem.getType().name()) : null;
            if (navItem == null) {
                continue;
            }
            TextView row = (TextView) inflater.inflate(R.layout.service_menu_item, menu, false);
            row.setId(navItem.id);
            int titleRes = menuItem.getTitle() != null ? getResources().getIdentifier(menuItem.getTitle(), "string", inflater.getContext().getPackageName()) : navItem.defaultTitleRes;
            row.setText(titleRes);
            BackClickListener icons = menuItem.getIcon() != null ? navigationMenu.iconsByAlias.get(menuItem.getIcon()) : null;
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(icons != null ? icons.iconRes : navItem.icons.iconRes, 0, 0, 0);
            MenuItemClickListener select = new MenuItemClickListener(navItem, this, menuItem, root, menu);
            row.setOnClickListener(v -> {
                refreshService();
                select.onClick(v);
            });
            menu.addView(row);
        }
        return root;
    }

    private OnBackPressedCallback closePage;

    private FragmentManager.OnBackStackChangedListener pageListener;

    @Override
    public void onDestroyView() {
        if (pageListener != null) {
            childRouterFragment.getChildFragmentManager().removeOnBackStackChangedListener(pageListener);
            pageListener = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        showPage();
    }

    /** The child router's page, while it holds one, stands in place of the menu. */
    private void showPage() {
        View root = getView();
        if (root == null) {
            return;
        }
        boolean open = childRouterFragment.getBackStackSize() > 0;
        root.findViewById(R.id.service_page).setVisibility(open ? View.VISIBLE : View.GONE);
        ((ViewGroup) root).getChildAt(0).setVisibility(open ? View.GONE : View.VISIBLE);
        closePage.setEnabled(open);
    }

    @Override
    public Service getSelectedService() {
        return item.service;
    }

    @Override
    public void setSelectedService(Service service) {
        refreshService();
    }

    /**
     * The account page's sign-out / reset-activation row: confirmed, the service is signed out
     * (as on the accounts screen), the page closes and the menu shows the account now current.
     */
    @Override
    public void onPanelChanged() {
        FragmentActivity activity = getActivity();
        Service service = item.service;
        if (activity == null || service == null) {
            return;
        }
        new AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
                .setTitle(service.isDeviceAccount() ? R.string.reset_activation : R.string.sign_out)
                .setMessage(service.getDisplayName())
                .setPositiveButton(R.string.btn_yes, (dialog, which) -> {
                    dialog.dismiss();
                    ProgressDialog progress = ProgressDialog.show(activity, "", activity.getText(R.string.dlg_processing));
                    disposables.add(Completable.fromAction(new ServiceAction(service, 1)).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
                                progress.dismiss();
                                if (!isFinishing()) {
                                    childRouterFragment.clear();
                                    refreshService();
                                    new ServiceViewController().bindView(requireView().findViewById(R.id.service_name));
                                }
                            }, throwable -> progress.dismiss()));
                })
                .setNegativeButton(R.string.btn_no, null)
                .show();
    }

    /** The account page's delete row: confirmed, the account is deleted on the server. */
    @Override
    public void onSettingsRequested() {
        FragmentActivity activity = getActivity();
        if (activity != null && item.service != null) {
            new AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert)
                    .setTitle(R.string.delete_account_confirmation_title)
                    .setMessage(R.string.delete_account_confirmation_body)
                    .setPositiveButton(R.string.btn_yes, new AccountProcessingClickListener(this, activity, item.service))
                    .setNegativeButton(R.string.btn_no, null)
                    .show();
        }
    }

    /** Takes up the service the entries act for before each tap; this screen keeps the one it was made for. */
    protected void refreshService() {
    }

    /** Back closes the page shown over the menu first. */
    @Override
    public boolean handleBack() {
        return childRouterFragment != null && childRouterFragment.handleBack() || super.handleBack();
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
