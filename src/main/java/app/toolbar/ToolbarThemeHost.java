package app.toolbar;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import app.ui.ArticleHeaderBinder;

/**
 * An article header binder that may put the title's logo in the toolbar: always when
 * alwaysShowLogo is set, else only while the toolbar is tinted in logoTintColor.
 */
public abstract class ToolbarThemeHost extends ArticleHeaderBinder {
    public boolean alwaysShowLogo;
    public int logoTintColor;

    public ToolbarThemeHost(ViewGroup topBar, List<View> topViews) {
        super(topBar, topViews);
    }
}
