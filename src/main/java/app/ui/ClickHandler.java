package app.ui;

import android.view.View;

import app.feed.holders.GiftViewHolder;

/**
 * A click handed on to its owner, chosen by kind. Kind 5: the share button of a gift that is not
 * claimed yet asks for the gift's direct link, as the share button of a claimed gift does.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ClickHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            default:
                ((GiftViewHolder) owner).requestDirectLink();
                break;
        }
    }
}
