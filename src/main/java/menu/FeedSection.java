package menu;

import android.content.DialogInterface;
import android.view.View;

/**
 * One row of a popup or settings menu: an icon, a title, an optional description or value, and
 * what a tap does. kind 1 is a section header; layoutRes, when set, gives the row its own layout.
 * A disabled row, or one that needs a connection while offline, is shown but not tappable.
 */
public class FeedSection {
    public int kind;
    public int layoutRes;
    public int itemViewType;
    public int iconRes;
    public String title;
    public String description;
    public String shortDescription;
    public String value;
    public Object image;
    public Object payload;
    public boolean enabled = true;
    public boolean selected;
    public boolean requiresConnection;
    public boolean locked;
    public ClickListener clickListener;
    public ViewClickListener clickHandler;
    public DialogInterface.OnClickListener action;
    /** Binds a row's own views once its layout is inflated (the font size bar's row). */
    public Binder binder;

    public interface Binder {
        void bind(View view);
    }

    public FeedSection() {
    }

    public FeedSection(int kind, int iconRes, String title, String description, ClickListener clickListener) {
        this.kind = kind;
        this.iconRes = iconRes;
        this.title = title;
        this.description = description;
        this.clickListener = clickListener;
    }

    public FeedSection(int iconRes, String title, String description, boolean selected, ClickListener clickListener) {
        this.iconRes = iconRes;
        this.title = title;
        this.description = description;
        this.selected = selected;
        this.clickListener = clickListener;
    }

    public FeedSection(int iconRes, String title, DialogInterface.OnClickListener action) {
        this.iconRes = iconRes;
        this.title = title;
        this.action = action;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** What a tap on the row runs. */
    public interface ClickListener {
        void onItemClick();
    }

    /**
     * A tap on the row at a position. The listeners name the call onSelected, onItemSelected or
     * onItemClick: each implements one of the three, and the other two pass on to it.
     */
    public interface Listener extends ClickListener {
        default void onItemClick() {
            onItemClick(0);
        }

        default void onSelected(int position) {
            onItemSelected(position);
        }

        default void onItemSelected(int position) {
            onItemClick(position);
        }

        default void onItemClick(int position) {
            onSelected(position);
        }
    }

    public interface ItemListener extends Listener {
    }

    public interface SectionListener {
        void onSectionSelected(int position);
    }

    public interface ItemSelectedListener {
        void onItemSelected(int position);
    }

    public interface ViewClickListener {
        void onClick(View view);
    }
}
