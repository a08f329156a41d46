package ui.transitions;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.view.NavigationBarButton;

/**
 * The bottom navigation bar. A subclass decides which entries it has (addNavItems); the bar binds
 * them to the main router, keeps the selected section in its state and highlights its button.
 */
public abstract class NavBar {

    /** The sections of the app that a navigation entry or a screen stands for. */
    public enum HelpSection {
        HOME, LOCAL_STORE, MY_LIBRARY, MORE, EXIT, ACCOUNTS, WEBVIEW, SETTINGS, HELP_CENTER
    }

    public interface NavBarState {
        HelpSection getSelectedSection();

        void setSelectedSection(HelpSection section);
    }

    /** The bar bound last, the one on screen. */
    public static NavBar current;

    private ViewGroup container;

    public abstract NavBarState getNavBarState();

    public abstract boolean isNavBarVisible();

    public boolean isVisible() {
        return isNavBarVisible();
    }

    public abstract void addNavItems(RouterFragment router, Context context, ViewGroup container);

    /** Fills the bar view with the entries that open screens on the router, or hides it. */
    public void bindRouterNavbar(RouterFragment router, Context context, ViewGroup container) {
        this.container = container;
        current = this;
        container.removeAllViews();
        if (!isNavBarVisible()) {
            container.setVisibility(View.GONE);
            return;
        }
        addNavItems(router, context, container);
        container.setVisibility(container.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        updateSelection();
    }

    public void addItem(int id, HelpSection section, Context context, ViewGroup container, int titleRes, int iconRes, int selectedIconRes, View.OnClickListener listener) {
        NavigationBarButton button = new NavigationBarButton(context);
        button.setId(id);
        button.buttonName = section;
        button.bind(titleRes, iconRes, selectedIconRes);
        button.setOnClickListener(listener);
        container.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    /** Marks the section the shown screen belongs to; where no button of the bar has it (My Account, Settings), the mark stays. */
    public void selectSection(Object screen, HelpSection section) {
        if (container != null && !hasButton(section)) {
            return;
        }
        getNavBarState().setSelectedSection(section);
        updateSelection();
    }

    private boolean hasButton(HelpSection section) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof NavigationBarButton && ((NavigationBarButton) child).buttonName == section) {
                return true;
            }
        }
        return false;
    }

    private void updateSelection() {
        if (container == null) {
            return;
        }
        HelpSection selected = getNavBarState().getSelectedSection();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof NavigationBarButton) {
                child.setSelected(selected != null && ((NavigationBarButton) child).buttonName == selected);
            }
        }
    }

    public void trackScreen(Object screen, HelpSection section) {
        selectSection(screen, section);
    }

    public void selectButton(Object screen, HelpSection section) {
        selectSection(screen, section);
    }

    public void navigate(Object screen, HelpSection section) {
        selectSection(screen, section);
    }

    public void setCurrentScreen(Object screen, HelpSection section) {
        selectSection(screen, section);
    }

    public void setActiveSection(Object screen, HelpSection section) {
        selectSection(screen, section);
    }

    public void setCurrentSection(Object screen, HelpSection section) {
        selectSection(screen, section);
    }

    public void setSection(Object screen, HelpSection section) {
        selectSection(screen, section);
    }

    public void setCurrentTab(Object screen, HelpSection section) {
        selectSection(screen, section);
    }
}
