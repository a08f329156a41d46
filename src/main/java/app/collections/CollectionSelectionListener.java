/*
 * Turns a collection picked in the popup into a fragment result and then closes the popup. When
 * the popup has a router fragment, it posts a bundle under the "collections" key with the CID from
 * the popup's own arguments, the chosen collection and its profile id. The popup is dismissed
 * whether or not a result was posted.
 */
package app.collections;

import androidx.fragment.app.FragmentKt;
import androidx.core.os.BundleKt;

import android.os.BaseBundle;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;
import kotlin.Pair;

public final class CollectionSelectionListener implements CollectionsAdapter.OnCollectionSelectedListener {
    public final CollectionsPopupFragment fragment;

    public CollectionSelectionListener(CollectionsPopupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCollectionSelected(Collection collection, String profileId) {
        RouterFragment routerFragment = this.fragment.getRouterFragment();
        if (routerFragment != null) {
            BaseBundle arguments = this.fragment.getArguments();
            // The CID entry is null when the popup has no arguments bundle.
            FragmentKt.setFragmentResult(routerFragment, "collections", BundleKt.bundleOf(new Pair[]{new Pair<>("COLLECTIONS_CID", arguments != null ? arguments.getString("COLLECTIONS_CID") : null), new Pair<>("SELECTED_COLLECTION", collection), new Pair<>("SELECTED_COLLECTION_PROFILE_ID", profileId)}));
        }
        CollectionsPopupFragment collectionsPopupFragment = this.fragment;
        collectionsPopupFragment.dismiss();
    }
}
