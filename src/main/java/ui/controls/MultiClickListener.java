/*
 * A click listener whose kind fixes the meaning of its two stored objects. Kind 0 takes an anchor
 * view and a flow fragment and shows the translation disclaimer dialog. Kind 1 takes a nav bar
 * controller and a router fragment to navigate to. Any other value takes an article listener and
 * an article item to report as read. Objects of the wrong types fail with ClassCastException on
 * click.
 */
package ui.controls;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.flow.base.FlowFragment;

import app.core.UserNotification;

import app.di2.AppContainer;

import app.feed2.ArticleListener;

import kotlin.jvm.internal.Intrinsics;

import model.ArticleItem;

import app.navigation.NavBarController;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                View anchor = (View) this.first;
                Fragment fragment = (FlowFragment) this.second;
                Intrinsics.checkNotNullParameter(anchor, "$this_apply");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                UserNotification notification = AppContainer.getInstance().getUserNotification();
                // The dialog uses the anchor view's context, while its text comes from the
                // fragment's string resources.
                Context context = anchor.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                String disclaimer = fragment.getString(R.string.translation_disclaimer);
                Intrinsics.checkNotNullExpressionValue(disclaimer, "getString(R.string.translation_disclaimer)");
                // A new dialog is built and shown on each click, and nothing here keeps a
                // reference to it.
                notification.createDialog(context, "", disclaimer).show();
                return;
            }
            case 1: {
                NavBarController controller = (NavBarController) this.first;
                RouterFragment routerFragment = (RouterFragment) this.second;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // Only the controller is checked, and the router fragment goes to navigateTo as
                // stored.
                controller.navigator.navigateTo(routerFragment);
                return;
            }
            default: {
                ArticleListener listener = (ArticleListener) this.first;
                ArticleItem model = (ArticleItem) this.second;
                Intrinsics.checkNotNullParameter(listener, "$listener");
                Intrinsics.checkNotNullParameter(model, "$model");
                // Passes only the item's article on, not the item itself.
                listener.onArticleRead(model.article);
                return;
            }
        }
    }
}
