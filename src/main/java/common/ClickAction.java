package common;

import android.content.DialogInterface;

import menu.FeedSection;

/**
 * A menu row's action that carries its three values (the article menu: article, page set, flags).
 * Subclasses say what a tap does in onClick(); both row kinds (item click, dialog click) run it.
 */
public abstract class ClickAction implements DialogInterface.OnClickListener, FeedSection.ClickListener {
    public final Object first;
    public final Object second;
    public final Object third;

    public ClickAction(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public abstract void onClick();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        onClick();
    }

    @Override
    public final void onItemClick() {
        onClick();
    }
}
