/*
 * Click listener for back, close and toolbar buttons on several screens. It picks an action by
 * kind and casts target to the matching type: going back through a router fragment, finishing an
 * article, sending a toolbar action, leaving library selection mode, sending a back action to an
 * order screen, or hiding a filter popup.
 */
package accounts;

import android.view.View;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;
import com.evsanor.pressreader.android.view.FilterPopup;

import app.ixdadex.ArticleFragment;
import events.ToolbarEvent;
import app.library.MyLibraryViewModel;
import app.order.OrderAction;
import app.order.OrderFragment;

public final class ToolbarClickListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ToolbarClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Kinds 0 and 1 both go back through a RouterFragment, taken from the details
                // fragment's getRouterFragment or from the accounts fragment's menuRouterFragment.
                AccountDetailsFragment fragment = (AccountDetailsFragment) target;
                fragment.getRouterFragment().handleBack();
                break;
            case 1:
                AccountsFragment accountsFragment = (AccountsFragment) target;
                RouterFragment routerFragment = accountsFragment.menuRouterFragment;
                routerFragment.handleBack();
                break;
            case 2:
                ArticleFragment fragment1 = (ArticleFragment) target;
                fragment1.finish();
                break;
            case 3:
                PageViewToolbar toolbar = (PageViewToolbar) target;
                // Only this kind passes the clicked view on, together with the More action.
                toolbar.sendAction(ToolbarEvent.ToolbarButton.More, view);
                break;
            case 4:
                MyLibraryViewModel model = (MyLibraryViewModel) target;
                model.setSelectionMode(false);
                break;
            case 5:
                OrderFragment orderFragment = (OrderFragment) target;
                orderFragment.sendAction(OrderAction.Back.INSTANCE);
                break;
            // Every kind not listed, including values above 5, hides the filter popup.
            default:
                FilterPopup popup = (FilterPopup) target;
                popup.setShowPopup(false);
                break;
        }
    }
}
