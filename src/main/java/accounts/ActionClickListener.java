/*
 * Handles two unrelated clicks, chosen by kind. Kind 0 passes a tapped service up to the accounts
 * callbacks. Any other kind opens a two-entry popup menu for the library screen. The type of first
 * and second depends entirely on kind, and each branch casts them without checks, so a wrong
 * pairing fails with ClassCastException at click time.
 */
package accounts;

import android.view.View;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import app.di2.AppContainer;
import app.ui.ListPopup;
import app.ui.callbacks.MyLibraryFragment2;
import device.DeviceUtils;
import menu.FeedSection;
import app.feed.FeedSectionAdapter;
import menuactions.CleanupMenuAction;
import menuactions.EditMenuAction;

/**
 * Click handler of the accounts list and the library menu; {@code kind} selects the case.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * 0 selects the accounts-list case; every other value selects the library menu case.
     */
    public final int kind;
    /**
     * Holds the AccountsListFragment for kind 0 and the anchor View for any other kind.
     */
    public final Object first;
    /**
     * Holds the Service for kind 0 and the MyLibraryFragment2 for any other kind.
     */
    public final Object second;

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                AccountsListFragment listFragment = (AccountsListFragment) first;
                Service service = (Service) second;

                // The callbacks live on the grandparent fragment, so the list fragment must sit
                // two levels deep under a fragment implementing AccountsListCallbacks; shallower
                // nesting gives a null parent and a NullPointerException.
                AccountsListFragment.AccountsListCallbacks callbacks = (AccountsListFragment.AccountsListCallbacks) listFragment.getParentFragment().getParentFragment();
                callbacks.setSelectedService(service);
                break;
            }
            default: {
                View viewAnchor = (View) first;
                MyLibraryFragment2 libraryFragment = (MyLibraryFragment2) second;

                ListPopup menu = ListPopup.create(viewAnchor.getContext());
                List<FeedSection> items = new ArrayList<>();
                FeedSection editSection = new FeedSection(0, R.drawable.i_edit_dark, viewAnchor.getContext().getString(R.string.edit),
                        null, new EditMenuAction(menu, libraryFragment));
                editSection.itemViewType = R.layout.menu_list_item_light;
                items.add(editSection);
                FeedSection feedSection = new FeedSection(R.drawable.am_removeissues, viewAnchor.getContext().getString(R.string.pref_cleanup),
                        null, false, new CleanupMenuAction(menu, libraryFragment));
                // -1 selects the cleanup_never subtitle; any other value is formatted into
                // keep_back_issues, e.g. 5 gives that string filled with 5.
                int cleanupElementsSize = AppContainer.getInstance().getServerConfig().getKeepBackIssuesCount();
                if (cleanupElementsSize == -1) {
                    feedSection.shortDescription = viewAnchor.getContext().getString(R.string.cleanup_never);
                } else {
                    feedSection.shortDescription = viewAnchor.getContext().getString(R.string.keep_back_issues, cleanupElementsSize);
                }
                feedSection.itemViewType = R.layout.menu_list_item_light;
                items.add(feedSection);
                menu.setAdapter(new FeedSectionAdapter(viewAnchor.getContext(), items));
                // findViewById searches the anchor and its descendants, so the popup anchors to
                // the inner view with id menu, not necessarily the clicked view itself.
                menu.anchorView = viewAnchor.findViewById(R.id.menu);
                // 16 dp converted to pixels, e.g. density 2.0 gives an offset of 32.
                menu.setOffset((int) (16 * DeviceUtils.density));
                menu.show();
                break;
            }
        }
    }

    /**
     * The argument order is first, second, kind, which differs from the field declaration order.
     */
    public ActionClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
