/*
 * Dispatches a click by kind. Kind 0 sends the bookmarks action from a page toolbar, anchored on
 * its bookmark button. Kind 1 shows a publication's overflow menu anchored on the clicked view.
 * Any other value submits an order. target must be of the matching type, or the cast throws.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import app.order.OrderFragment;
import app.search.PublicationDetailsFragment;

import com.evsanor.kioskoymas.android.hc.R;

import events.ToolbarEvent;

public final class ToolbarClickListener implements View.OnClickListener
{
    public final int kind;
    public final Object target;

    public ToolbarClickListener(Object t, int k)
    {
        kind = k;
        target = t;
    }

    @Override
    public final void onClick(View v)
    {
        switch (kind)
        {
            case 0:
                PageViewToolbar psi = (PageViewToolbar) target;
                psi.sendAction(ToolbarEvent.ToolbarButton.Bookmarks, psi.findViewById(R.id.tools_bookmark));
                break;
            case 1:
                PublicationDetailsFragment publicationDetailsFragment = (PublicationDetailsFragment) target;
                publicationDetailsFragment.showOverflowMenu(v);
                break;
            default:
            {
                OrderFragment orderFragment = (OrderFragment) target;
                orderFragment.submitOrder();
                break;
            }
        }
    }
}
