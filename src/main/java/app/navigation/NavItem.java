package app.navigation;

import kotlin.jvm.functions.Function4;

import ui.transitions.NavBar;

/**
 * One navigation entry: its view id, its bar section (null for entries that select none), its
 * default title, its icons and the action it runs with (router fragment, service, flag, URL).
 */
public final class NavItem {
    public final int id;
    public final NavBar.HelpSection name;
    public final int defaultTitleRes;
    public final BackClickListener icons;
    public final Function4 onSelect;

    public NavItem(int id, NavBar.HelpSection name, int defaultTitleRes, BackClickListener icons, Function4 onSelect) {
        this.id = id;
        this.name = name;
        this.defaultTitleRes = defaultTitleRes;
        this.icons = icons;
        this.onSelect = onSelect;
    }
}
