/*
 * Builds the navigation menu as two fixed maps: icons keyed by MenuIconAlias value, and menu
 * entries keyed by MenuItemType name, each holding a view id, an optional help section, a title
 * string, an icon and a Function4 action. Every action takes the same four arguments (a
 * RouterFragment that may be null, a Service, a Boolean flag and a URL String) and reads only the
 * ones it needs. Most actions reset the router to its root and then push a screen, handing
 * navigation to the shared FragmentFactory, which the inner actions reach through the enclosing
 * instance.
 */
package app.navigation;

import accounts.AccountDetailsFragment;


import androidx.fragment.app.Fragment;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.MenuIconAlias;
import com.evsanor.pressreader.android.publications.model.MenuItemType;

import app.ui4.BaseFragment3;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ui.transitions.FragmentFactory;
import ui.transitions.NavBar.HelpSection;

import kotlin.collections.MapsKt;

public final class NavigationMenu {

    /**
     * Keyed by MenuItemType.name(), not by the alias value used for icons, so a lookup using the
     * other key form misses. It is built once in the constructor and never changed here.
     */
    public final Map<String, NavItem> menuItems;
    public final FragmentFactory navigation;
    /**
     * Holds two drawable ids per alias; for home, library and account the second differs from the
     * first, and for the rest both are the same.
     */
    public final Map<String, BackClickListener> iconsByAlias;

    public NavigationMenu(FragmentFactory fragmentFactory) {
        Intrinsics.checkNotNullParameter(fragmentFactory, "navigation");
        this.navigation = fragmentFactory;
        // This map must be assigned before menuItems below, because building menuItems calls
        // getIcon, which reads it; swapping the two statements would throw NullPointerException.
        // It also holds aliases such as WEATHER1, SPORTS and PUZZLES that no menu entry below
        // uses.
        this.iconsByAlias = MapsKt.mapOf(new Pair(MenuIconAlias.HOME.getValue(), new BackClickListener(R.drawable.ic_home, R.drawable.ic_home_filled)), new Pair(MenuIconAlias.CATALOG.getValue(), new BackClickListener(R.drawable.ic_search, R.drawable.ic_search)), new Pair(MenuIconAlias.PRINT_EDITION.getValue(), new BackClickListener(R.drawable.ic_print_edition, R.drawable.ic_print_edition)), new Pair(MenuIconAlias.LIBRARY.getValue(), new BackClickListener(R.drawable.ic_mylibrary, R.drawable.ic_mylibrary_filled)), new Pair(MenuIconAlias.MORE.getValue(), new BackClickListener(R.drawable.ic_more, R.drawable.ic_more)), new Pair(MenuIconAlias.ACCOUNT.getValue(), new BackClickListener(R.drawable.ic_account, R.drawable.ic_account_filled)), new Pair(MenuIconAlias.SUBSCRIPTIONS.getValue(), new BackClickListener(R.drawable.ic_monetization, R.drawable.ic_monetization)), new Pair(MenuIconAlias.WEBVIEW.getValue(), new BackClickListener(R.drawable.ic_more_online_view, R.drawable.ic_more_online_view)), new Pair(MenuIconAlias.SETTINGS.getValue(), new BackClickListener(R.drawable.ic_settings_black_24dp, R.drawable.ic_settings_black_24dp)), new Pair(MenuIconAlias.WEATHER1.getValue(), new BackClickListener(R.drawable.ic_weather_1, R.drawable.ic_weather_1)), new Pair(MenuIconAlias.WEATHER2.getValue(), new BackClickListener(R.drawable.ic_weather_2, R.drawable.ic_weather_2)), new Pair(MenuIconAlias.SEND_FEEDBACK.getValue(), new BackClickListener(R.drawable.ic_feedback, R.drawable.ic_feedback)), new Pair(MenuIconAlias.CUSTOMER_SUPPORT.getValue(), new BackClickListener(R.drawable.ic_customer_service, R.drawable.ic_customer_service)), new Pair(MenuIconAlias.ABOUT.getValue(), new BackClickListener(R.drawable.ic_info_new, R.drawable.ic_info_new)), new Pair(MenuIconAlias.SPORTS.getValue(), new BackClickListener(R.drawable.ic_menu_sports, R.drawable.ic_menu_sports)), new Pair(MenuIconAlias.FINANCIAL.getValue(), new BackClickListener(R.drawable.ic_menu_financial, R.drawable.ic_menu_financial)), new Pair(MenuIconAlias.OBITUARIES.getValue(), new BackClickListener(R.drawable.ic_menu_obituaries, R.drawable.ic_menu_obituaries)), new Pair(MenuIconAlias.PODCASTS.getValue(), new BackClickListener(R.drawable.ic_menu_podcasts, R.drawable.ic_menu_podcasts)), new Pair(MenuIconAlias.PUZZLES.getValue(), new BackClickListener(R.drawable.ic_menu_puzzles, R.drawable.ic_menu_puzzles)));
        // Eleven entries. Subscriptions, settings, feedback, customer support and about pass null
        // as the help section. Subscriptions, feedback and customer support share stateless
        // singletons, while the other actions are new inner instances tied to this menu's
        // FragmentFactory. An alias missing from iconsByAlias would make this constructor throw
        // via getIcon.
        this.menuItems = MapsKt.mapOf(new Pair(MenuItemType.HOME.name(), new NavItem(R.id.tab_home, HelpSection.HOME, R.string.navigation_home, getIcon(MenuIconAlias.HOME), new HomeAction())), new Pair(MenuItemType.CATALOG.name(), new NavItem(R.id.tab_local_store, HelpSection.LOCAL_STORE, R.string.catalog_title, getIcon(MenuIconAlias.CATALOG), new CatalogAction())), new Pair(MenuItemType.LIBRARY.name(), new NavItem(R.id.tab_my_library, HelpSection.MY_LIBRARY, R.string.navigation_my_library, getIcon(MenuIconAlias.LIBRARY), new LibraryAction())), new Pair(MenuItemType.MORE.name(), new NavItem(R.id.tab_more, HelpSection.MORE, R.string.navigation_more, getIcon(MenuIconAlias.MORE), new MoreAction())), new Pair(MenuItemType.ACCOUNT.name(), new NavItem(R.id.button_account, HelpSection.ACCOUNTS, R.string.settings_my_account, getIcon(MenuIconAlias.ACCOUNT), new AccountAction())), new Pair(MenuItemType.SUBSCRIPTIONS.name(), new NavItem(R.id.button_subscriptions, null, R.string.perf_my_subscriptions, getIcon(MenuIconAlias.SUBSCRIPTIONS), SubscriptionsAction.INSTANCE)), new Pair(MenuItemType.WEBVIEW.name(), new NavItem(R.id.button_online_view, HelpSection.WEBVIEW, R.string.description, getIcon(MenuIconAlias.WEBVIEW), new WebViewAction())), new Pair(MenuItemType.SETTINGS.name(), new NavItem(R.id.button_settings, null, R.string.more_settings, getIcon(MenuIconAlias.SETTINGS), new SettingsAction())), new Pair(MenuItemType.SEND_FEEDBACK.name(), new NavItem(R.id.button_feedback, null, R.string.more_send_us_feedback, getIcon(MenuIconAlias.SEND_FEEDBACK), SendFeedbackAction.INSTANCE)), new Pair(MenuItemType.CUSTOMER_SUPPORT.name(), new NavItem(R.id.button_customer_service, null, R.string.customer_service, getIcon(MenuIconAlias.CUSTOMER_SUPPORT), CustomerServiceAction.INSTANCE)), new Pair(MenuItemType.ABOUT.name(), new NavItem(R.id.button_about, null, R.string.more_about, getIcon(MenuIconAlias.ABOUT), new AboutAction())));
    }

    /**
     * Looks the alias up by its getValue() string and never returns null. When the alias is absent
     * it throws IllegalArgumentException naming the enum constant, e.g. a missing alias X gives
     * "Icon with X alias does not exist".
     */
    public final BackClickListener getIcon(MenuIconAlias menuIconAlias) {
        BackClickListener backClickListener = this.iconsByAlias.get(menuIconAlias.getValue());
        if (backClickListener != null) {
            return backClickListener;
        }
        StringBuilder message = new StringBuilder("Icon with ");
        message.append(menuIconAlias.name());
        message.append(" alias does not exist");
        throw new IllegalArgumentException(message.toString());
    }

    /**
     * Ignores all but the router and opens home through the factory; a null router is passed on as
     * is.
     */
    private final class HomeAction extends Lambda implements Function4 {
        HomeAction() {
            super(4);
        }

        @Override
        public final Object invoke(Object o, Object o1, Object o2, Object o3) {
            RouterFragment fragment = (RouterFragment) o;
            navigation.openHome(fragment);
            return Unit.INSTANCE;
        }
    }

    /**
     * Like the home, library and more actions, this does not pop to root itself; any stack
     * handling is left to the factory method.
     */
    private final class CatalogAction extends Lambda implements Function4 {
        CatalogAction() {
            super(4);
        }

        @Override
        public final Object invoke(Object o, Object o1, Object o2, Object o3) {
            RouterFragment fragment = (RouterFragment) o;
            navigation.openCatalog(fragment);
            return Unit.INSTANCE;
        }
    }

    private final class LibraryAction extends Lambda implements Function4 {
        LibraryAction() {
            super(4);
        }

        @Override
        public final Object invoke(Object o, Object o1, Object o2, Object o3) {
            RouterFragment fragment = (RouterFragment) o;
            navigation.openLibrary(fragment);
            return Unit.INSTANCE;
        }
    }

    private final class MoreAction extends Lambda implements Function4 {
        MoreAction() {
            super(4);
        }

        @Override
        public final Object invoke(Object o, Object o1, Object o2, Object o3) {
            RouterFragment fragment = (RouterFragment) o;
            navigation.openMore(fragment);
            return Unit.INSTANCE;
        }
    }

    private final class AccountAction extends Lambda implements Function4 {
        AccountAction() {
            super(4);
        }

        @Override
        public final Object invoke(Object o, Object o1, Object o2, Object o3) {
            RouterFragment fragment = (RouterFragment) o;
            Service service = (Service) o1;
            // The flag is unboxed before the URL check, so a null third argument throws even when
            // a URL would have been used.
            boolean booleanValue = (Boolean) o2;
            String url = (String) o3;
            // Without a URL the account screen is shown in the app, otherwise the URL is opened.
            if (url == null || url.length() == 0) {
                if (fragment != null) {
                    fragment.popToRoot();
                }
                // The flag is forwarded to the account screen factory along with the service and a
                // fixed true.
                AccountDetailsFragment accountFragment = AccountDetailsFragment.newInstance(service, true, booleanValue);
                if (fragment != null) {
                    RouterFragment.pushFragment(fragment, accountFragment, null, null, 6, null);
                }
            } else {
                // A null router yields a null activity, which is still handed to openUrl.
                navigation.openUrl(fragment != null ? fragment.getActivity() : null, url);
            }
            return Unit.INSTANCE;
        }
    }

    private final class WebViewAction extends Lambda implements Function4 {
        WebViewAction() {
            super(4);
        }

        @Override
        public final Object invoke(Object o, Object o1, Object o2, Object o3) {
            // Passes the URL on unchecked, so a null or empty URL reaches openUrl unchanged;
            // unlike the account action, there is no in-app fallback.
            Fragment fragment = (RouterFragment) o;
            String url = (String) o3;
            navigation.openUrl(fragment != null ? fragment.getActivity() : null, url);
            return Unit.INSTANCE;
        }
    }

    private final class SettingsAction extends Lambda implements Function4 {
        SettingsAction() {
            super(4);
        }

        @Override
        public final Object invoke(Object o, Object o1, Object o2, Object o3) {
            RouterFragment fragment = (RouterFragment) o;
            boolean booleanValue = (Boolean) o2;
            if (fragment != null) {
                fragment.popToRoot();
            }
            // The stack is always reset to root, but settings open only when the flag is false;
            // with true the click just returns to the root screen.
            if (!booleanValue) {
                navigation.openSettings(fragment, null);
            }
            return Unit.INSTANCE;
        }
    }

    private final class AboutAction extends Lambda implements Function4 {
        AboutAction() {
            super(4);
        }

        @Override
        public final Object invoke(Object o, Object o1, Object o2, Object o3) {
            RouterFragment fragment = (RouterFragment) o;
            if (fragment != null) {
                fragment.popToRoot();
            }
            FragmentFactory fragmentFactory = navigation;
            // The about screen comes from the factory's screens source and is pushed with the
            // factory's transition for it, while the account screen uses the default push.
            BaseFragment3 aboutFragment = fragmentFactory.screens.createAboutScreen();
            if (fragment != null) {
                RouterFragment.pushFragment(fragment, aboutFragment, fragmentFactory.transitionFor(aboutFragment), null, 4, null);
            }
            return Unit.INSTANCE;
        }
    }
}
