/*
 * An event naming which reader toolbar button was used, optionally with the View that was tapped.
 * The one-argument constructor leaves view null, and view can be reassigned later.
 */
package events;

import android.view.View;

public final class ToolbarEvent {

    public final ToolbarButton button;

    public View view;

    public enum ToolbarButton {
        Title,
        PageSlider,
        SetCurrentPage,
        PageMode,
        PageView,
        TextView,
        Radio,
        Font,
        FontIncrease,
        FontDecrease,
        More,
        Favorites,
        Share,
        Bookmarks
    }

    public ToolbarEvent(ToolbarButton toolbarButton) {
        this.button = toolbarButton;
    }

    public ToolbarEvent(ToolbarButton toolbarButton, View view) {
        this(toolbarButton);
        this.view = view;
    }
}
