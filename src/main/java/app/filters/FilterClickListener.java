/*
 * Click handler bound to one FilterItem; it reads the adapter's listener at click time, so a
 * listener set after binding still gets the click and a null listener ignores it.
 */
package app.filters;

import android.view.View;

public final class FilterClickListener implements View.OnClickListener {
    public final FilterItem item;
    public final FilterButtonsAdapter adapter;

    public FilterClickListener(FilterButtonsAdapter adapter, FilterItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onFilterClicked(this.item, view);
        }
    }
}
