/*
 * Handles a click on a navigation menu entry inside a ServiceFragment. It passes the fragment's
 * child router, its service, its flag and the menu item's URL to the nav item's onSelect function.
 * It then finds the configurable selectable-buttons group in the item view and asks the fragment
 * to attach the menu there, using the anchor view. The child router must already be set; otherwise
 * an UninitializedPropertyAccessException is thrown and neither step runs.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.ViewGroup;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.MenuItem;

import app.navigation.NavItem;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function4;

public final class MenuItemClickListener implements View.OnClickListener {
    public final /* synthetic */ NavItem item;
    public final /* synthetic */ ServiceFragment owner;
    public final /* synthetic */ MenuItem menuItem;
    /**
     * itemView is searched for the button group, and anchorView is passed on to attachMenu.
     */
    public final /* synthetic */ View itemView;
    public final /* synthetic */ View anchorView;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NavItem item2 = this.item;
        ServiceFragment owner2 = this.owner;
        MenuItem menuItem2 = this.menuItem;
        View view2 = this.itemView;
        View view3 = this.anchorView;
        int requestCode = ServiceFragment.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(item2, "$item");
        Intrinsics.checkNotNullParameter(owner2, "this$0");
        Intrinsics.checkNotNullParameter(menuItem2, "$menuItem");
        Intrinsics.checkNotNullParameter(view2, "$view");
        Function4<RouterFragment, Service, Boolean, String, kotlin.Unit> onSelect = item2.onSelect;
        RouterFragment childRouterFragment = owner2.childRouterFragment;
        if (childRouterFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("childRouterFragment");
            throw null;
        }
        onSelect.invoke(childRouterFragment, owner2.item.service, Boolean.valueOf(owner2.flag), menuItem2.getUrl());
        // If the item view has no view with this id, the null check below fails after onSelect has
        // already run, so selection happens but the menu is not attached.
        View findViewById = view2.findViewById(R.id.selectable_buttons_configurable);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.s…ble_buttons_configurable)");
        ViewGroup viewGroup = (ViewGroup) findViewById;
        Intrinsics.checkNotNullExpressionValue(view3, "this");
        owner2.attachMenu(viewGroup, view3);
    }

    public MenuItemClickListener(NavItem navigationItem, ServiceFragment serviceFragment, MenuItem menuItem2, View view, View view2) {
        this.item = navigationItem;
        this.owner = serviceFragment;
        this.menuItem = menuItem2;
        this.itemView = view;
        this.anchorView = view2;
    }
}
