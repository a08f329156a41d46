/*
 * The selection is a plain mutable field, returned exactly as last set, and null until
 * setSelectedSection is first called.
 */
package app.navigation;

import ui.transitions.NavBar;

/** The navigation bar's state: the section currently selected. */
public final class NavBarModel implements NavBar.NavBarState {
    private NavBar.HelpSection selectedSection;

    @Override
    public NavBar.HelpSection getSelectedSection() {
        return selectedSection;
    }

    @Override
    public void setSelectedSection(NavBar.HelpSection section) {
        this.selectedSection = section;
    }
}
