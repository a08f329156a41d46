/*
 * On popup dismissal, notifies the menu's actions callback if one exists and clears the menu's
 * pending subscriptions. clear(), unlike dispose(), lets the same container accept new work later.
 */
package app.articledetails;

import android.widget.PopupWindow;

import settings.SettingsHelper;

public final class PopupDismissListener implements
        PopupWindow.OnDismissListener {
    public final ArticleMenu owner;

    @Override
    public final void onDismiss() {
        SettingsHelper menuActions = this.owner.menuActions;
        if (menuActions != null) {
            menuActions.onMenuDismissed();
        }

        io.reactivex.disposables.CompositeDisposable subscriptions = this.owner.subscriptions;
        if (subscriptions != null) {
            subscriptions.clear();
        }

    }

    public PopupDismissListener(ArticleMenu owner) {
        this.owner = owner;
    }
}
