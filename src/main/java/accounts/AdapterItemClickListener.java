/*
 * Forwards a click on an accounts row. If the item is enabled, it marks the row at its position as
 * selected in the fragment's items and then runs the item's own listener.
 */
package accounts;

import android.view.View;

public final class AdapterItemClickListener implements View.OnClickListener {
    public final AccountsListFragment.AccountsAdapter adapter;
    public final AccountsListFragment.AccountItem item;
    public final int position;

    public AdapterItemClickListener(AccountsListFragment.AccountsAdapter adapter, AccountsListFragment.AccountItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Disabled items ignore the click completely, with no selection change and no forwarding.
        if (this.item.enabled) {
            AccountsListFragment fragmentLocal = this.adapter.fragment;
            fragmentLocal.selectItem(fragmentLocal.items, this.position);
            this.item.clickListener.onClick(view);
        }
    }
}
