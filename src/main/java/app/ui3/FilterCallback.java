/*
 * Serves two unrelated callbacks, which share one target/value pair. As a dialog cancel listener,
 * target is an AuthorizationFragment and value a user name, and a cancel starts password recovery.
 * As a feed-section listener, target is a PublicationsListToolbar and value a NewspaperFilter, and
 * a selection re-sorts the publications list.
 */
package app.ui3;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;

import app.filters.FilterButtonsAdapter;

import kotlin.jvm.internal.Intrinsics;

import app.ui.ListPopup;

import app.core.BaseDialogController;

public final class FilterCallback implements BaseDialogController.CancelListener, menu.FeedSection.Listener {
    public final Object value;
    public final Object target;

    @Override
    public final void onCancel() {
        AuthorizationFragment authorizationFragment = (AuthorizationFragment) target;
        String userName = (String) value;

        AuthorizationFragment.Companion companion = AuthorizationFragment.Companion;

        Intrinsics.checkNotNullParameter(authorizationFragment, "this$0");
        Intrinsics.checkNotNullParameter(userName, "$userName");
        // Dispatches the same RecoveryAction event that the recovery field's done key sends, using
        // the user name captured at creation.
        authorizationFragment.getViewModel().dispatch(new AccountEvent.RecoveryAction(userName));
    }

    @Override
    public final void onSelected(int position) {
        PublicationsListToolbar toolbar = (PublicationsListToolbar) target;
        NewspaperFilter filter = (NewspaperFilter) value;
        int defaultValue = PublicationsListToolbar.defaultValue;

        Intrinsics.checkNotNullParameter(toolbar, "this$0");
        Intrinsics.checkNotNullParameter(filter, "$filter");

        ListPopup popup = toolbar.menuPopup;
        if (popup != null) {
            popup.dismiss();
        }

        // Changes the shared filter object itself, so the toolbar and the details listener both
        // receive the re-sorted filter.
        filter.setSortOrder(NewspaperFilter.SortOrder.Rate);
        toolbar.applyFilter(filter);
        PublicationsListToolbar.DetailsListener detailsListener = toolbar.getDetailsListener();
        if (detailsListener != null) {
            detailsListener.onFilterChanged(filter);
        }
    }

    public FilterCallback(Object target, Object value) {
        this.target = target;
        this.value = value;
    }
}
