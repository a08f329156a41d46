/*
 * Forwards a hub block click to its HomeFragment, which shows a menu for the clicked view; a null
 * view fails the check before the fragment is reached.
 */
package app.home3;

import android.view.View;
import app.home.flow.HubFlowAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class HubClickListener implements HubFlowAdapter.OnBlockClickListener {

    public final HomeFragment fragment;

    @Override
    public final void onClick(View view) {

        Intrinsics.checkNotNullParameter(view, "view");

        HomeFragment homeFragment = fragment;
        HomeFragment.Companion companion = HomeFragment.companion;

        homeFragment.showMenu(view);
    }

    public HubClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
