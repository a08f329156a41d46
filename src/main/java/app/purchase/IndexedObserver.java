/*
 * A single LiveData observer class that sends each change to one of four reactions, chosen by
 * kind, and treats owner as a different type for each. Kind 0 shows or hides a PurchaseFragment's
 * content view. Kind 1 resets a PublicationsListFragment's items. Kind 2 binds a search Resource
 * to the interests view's loading status. Any other kind rebuilds a SearchViewModel2's result
 * items. The owner must match the type its kind expects, or the cast throws ClassCastException.
 * Only kinds 0 and 2 are driven by the emitted value.
 */
package app.purchase;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.lifecycle.Observer;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import app.core.Resource;
import app.home2.SearchViewModel2;
import app.search.PublicationsListFragment;
import app.util.CoroutineUtils;

public final class IndexedObserver implements Observer {
    public final int kind;
    public final Object owner;

    public IndexedObserver(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // androidx.lifecycle.h0
    public final void onChanged(Object obj) {
        // Starts as View.VISIBLE (0). Kind 0 changes it to View.INVISIBLE (4) when the value is
        // TRUE.
        int i = 0;
        switch (this.kind) {
            case 0:
                PurchaseFragment purchaseFragment = (PurchaseFragment) this.owner;
                Boolean bool = (Boolean) obj;
                PurchaseFragment.Companion companion = PurchaseFragment.companion;
                Intrinsics.checkNotNullParameter(purchaseFragment, "this$0");
                View view = purchaseFragment.contentView;
                if (view != null) {
                    // Null or FALSE leaves the view visible. Only TRUE hides it, and because
                    // INVISIBLE is used rather than GONE, the view keeps its layout space.
                    if (bool != null && Intrinsics.areEqual(bool, Boolean.TRUE)) {
                        i = 4;
                    }
                    view.setVisibility(i);
                    return;
                }
                return;
            case 1:
                PublicationsListFragment listFragment = (PublicationsListFragment) this.owner;
                PublicationsListFragment.Companion companion2 = PublicationsListFragment.Companion;
                Intrinsics.checkNotNullParameter(listFragment, "this$0");
                // The emitted value is ignored: every change passes null items and false, whatever
                // was emitted.
                listFragment.applyItems(null, false);
                return;
            case 2:
                SearchResultsInterestsView interestsView = (SearchResultsInterestsView) this.owner;
                Resource resource = (Resource) obj;
                int i2 = SearchResultsInterestsView.defaultValue;
                Intrinsics.checkNotNullParameter(interestsView, "this$0");
                // A null resource is skipped. A non-null one needs loadingStatusView to be
                // initialised, or an uninitialised-property exception is thrown.
                if (resource != null) {
                    LoadingStatusView loadingStatusView = interestsView.loadingStatusView;
                    if (loadingStatusView != null) {
                        CoroutineUtils.bindLoadingStatus(resource, loadingStatusView, interestsView.getContext().getResources().getString(R.string.searching));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loadingStatusView");
                        throw null;
                    }
                } else {
                    return;
                }
            default:
                SearchViewModel2 searchViewModel = (SearchViewModel2) this.owner;
                Resource resource2 = (Resource) obj;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                // postValue may be called off the main thread. The rebuilt items reach
                // resultsState on a later main-thread pass.
                searchViewModel.resultsState.postValue(searchViewModel.buildSearchItems());
                return;
        }
    }
}
