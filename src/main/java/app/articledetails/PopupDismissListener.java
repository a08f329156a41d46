package app.articledetails;

import android.widget.PopupWindow;

import callbacks.SettingsHelper;

public final class PopupDismissListener implements
        PopupWindow.OnDismissListener {
    public final ArticleMenu owner;

    @Override
    public final void onDismiss() {
        SettingsHelper menuActions = this.owner.menuActions;
        if (menuActions != null) {
            menuActions.onMenuDismissed();
        }

        to.a_2 subscriptions = this.owner.subscriptions;
        if (subscriptions != null) {
            subscriptions.d();
        }

    }

    public PopupDismissListener(ArticleMenu owner) {
        this.owner = owner;
    }
}
