/*
 * Builds the navigation bar's tabs into a container and reports whether the bar is visible. When a
 * NavBarConfiguration exists, its menu items become tabs: each item type is looked up in a
 * NavigationMenu built over the navigator, and the item's title and icon override the defaults.
 * When no such configuration exists, a fixed set of tabs is chosen from AppConfiguration flags.
 * The single NavBarModel serves as the bar's state.
 */
package app.navigation;

import android.content.Context;
import android.content.res.Resources;
import android.view.ViewGroup;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.publications.model.MenuItem;
import com.evsanor.pressreader.android.publications.model.MenuItemType;
import com.evsanor.pressreader.android.publications.model.NavBarConfiguration;

import config.AppConfiguration;

import kotlin.text.StringsKt;

import ui.controls.MultiClickListener;

import ui.transitions.NavBar;

import java.util.Objects;

public class NavBarController extends NavBar {
    public final AppConfiguration appConfiguration;
    public final AppNavigator navigation;
    /** The same navigator, under the tab listeners' name for it. */
    public final AppNavigator navigator;

    /**
     * Created once per controller; both getNavBarModel and getNavBarState return this same
     * instance.
     */
    public final NavBarModel navBarModel = new NavBarModel();

    public final NavigationMenu styleRegistry;

    public NavBarController(AppConfiguration appConfiguration, AppNavigator navigation) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(navigation, "navigation");
        this.appConfiguration = appConfiguration;
        this.navigation = navigation;
        this.navigator = navigation;
        // The NavigationMenu shares the navigator and supplies the type-name lookup and icon
        // aliases that addNavItems uses.
        this.styleRegistry = new NavigationMenu(navigation);
    }

    public NavBarModel getNavBarModel() {
        return this.navBarModel;
    }

    @Override
    public NavBar.NavBarState getNavBarState() {
        return getNavBarModel();
    }

    @Override
    public final boolean isNavBarVisible() {
        AppConfiguration configuration = this.appConfiguration;
        // Visible whenever the navigation feature is off, or when any of the six tab flags is set.
        // The local-store flag counts here, but the local-store tab itself is governed by
        // isLocalStoreEnabled.
        return !configuration.features.navigationEnabled || configuration.navigationTabs.exitTab || configuration.navigationTabs.homeTab || configuration.navigationTabs.localStoreTab || configuration.navigationTabs.libraryTab || configuration.navigationTabs.moreTab || configuration.navigationTabs.settingsTab;
    }

    @Override
    public void addNavItems(RouterFragment router, Context context, ViewGroup container) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        // A configured menu takes precedence: once it exists, the flag-based tabs below are never
        // added, even when the item list is null.
        if (NavBarConfiguration.Companion.isConfigExists()) {
            Iterable<MenuItem> navBarItems = NavBarConfiguration.Companion.getNavBarItems();
            if (navBarItems != null) {
                for (MenuItem menuItem : navBarItems) {
                    MenuItemType menuItemType = menuItem.getType();
                    if (menuItemType != null) {
                        NavigationMenu navigationMenu = this.styleRegistry;
                        Objects.requireNonNull(navigationMenu);
                        // Items are matched by enum constant name; a type with no NavItem entry,
                        // or an entry without a section name, is skipped without adding a tab.
                        NavItem it = navigationMenu.menuItems.get(menuItemType.name());
                        NavBar.HelpSection name = it != null ? it.name : null;
                        if (it != null && name != null) {
                            int id = it.id;
                            String title = menuItem.getTitle();
                            int titleRes;
                            if (title != null) {
                                Resources resources = context.getResources();
                                // Titles may carry a resource-name prefix that has to be stripped before lookup
                                if (StringsKt.contains(title, "PR.Android.", false)) {
                                    title = StringsKt.substringAfter(title, "PR.Android.", title);
                                }
                                titleRes = resources.getIdentifier(title, "string", context.getPackageName());
                            } else {
                                titleRes = it.defaultTitleRes;
                            }
                            String icon = menuItem.getIcon();
                            // A known icon alias replaces both the normal and the selected icon
                            // from one entry; a null or unknown alias falls back to the NavItem's
                            // own icons.
                            BackClickListener iconResources = icon != null ? navigationMenu.iconsByAlias.get(icon) : null;
                            int defaultIconRes = iconResources != null ? iconResources.iconRes : it.icons.iconRes;
                            String icon2 = menuItem.getIcon();
                            BackClickListener selectedIconResources = icon2 != null ? navigationMenu.iconsByAlias.get(icon2) : null;
                            int selectedIconRes = selectedIconResources != null ? selectedIconResources.selectedIconRes : it.icons.selectedIconRes;
                            // Listener kind 0 carries the NavItem, router and menu item, so a
                            // click runs the item's onSelect with the menu item's URL.
                            addItem(id, name, context, container, titleRes, defaultIconRes, selectedIconRes, new NavClickListener(it, router, menuItem, 0));
                        }
                    }
                }
                return;
            }
            return;
        }
        // Without a configured menu, tabs are added in a fixed order: exit, home, local store,
        // library, more.
        AppConfiguration configuration = this.appConfiguration;
        boolean navigationEnabled = configuration.features.navigationEnabled;
        if (navigationEnabled && configuration.navigationTabs.exitTab) {
            addItem(R.id.tab_exit, NavBar.HelpSection.EXIT, context, container, R.string.sdk_exit_button_text, R.drawable.ic_m_sdk_exit, R.drawable.ic_m_sdk_exit, com.appboy.ui.inappmessage.SharedClickListener.READER_CLOSE);
        }
        // With navigation disabled, home and library are always shown; with it enabled, they
        // appear only if their own flag is set.
        boolean showHome = (navigationEnabled && !this.appConfiguration.navigationTabs.homeTab) ? false : true;
        if (showHome) {
            addItem(R.id.tab_home, NavBar.HelpSection.HOME, context, container, R.string.navigation_home, R.drawable.ic_home, R.drawable.ic_home_filled, new MultiClickListener(this, router, 1));
        }
        // Unlike the other tabs, local store ignores navigationEnabled and its tab flag and
        // depends only on isLocalStoreEnabled.
        if (this.appConfiguration.isLocalStoreEnabled()) {
            addItem(R.id.tab_local_store, NavBar.HelpSection.LOCAL_STORE, context, container, R.string.catalog_title, R.drawable.ic_search, R.drawable.ic_search, new MenuClickListener(this, router, 0));
        }
        boolean showLibrary = (navigationEnabled && !this.appConfiguration.navigationTabs.libraryTab) ? false : true;
        if (showLibrary) {
            addItem(R.id.tab_my_library, NavBar.HelpSection.MY_LIBRARY, context, container, R.string.navigation_my_library, R.drawable.ic_mylibrary, R.drawable.ic_mylibrary_filled, new ArticleClickListener(this, router, 0));
        }
        // Either the more flag or the settings flag produces the single More tab.
        if (!navigationEnabled || this.appConfiguration.navigationTabs.moreTab || this.appConfiguration.navigationTabs.settingsTab) {
            addItem(R.id.tab_more, NavBar.HelpSection.MORE, context, container, R.string.navigation_more, R.drawable.ic_more, R.drawable.ic_more, new CalendarClickListener(this, router, 0));
        }
    }
}
