package app.auth.register;

import android.content.DialogInterface;

import app.core.MutableRef;

/**
 * An item of the "select service" list: only the first pick counts; it closes the list and hands
 * the index on.
 */
public final class SearchNothingHolder implements DialogInterface.OnClickListener {
    public final MutableRef<Boolean> selected;
    public final CampaignGiftHolder onSelected;

    public SearchNothingHolder(MutableRef<Boolean> selected, CampaignGiftHolder onSelected) {
        this.selected = selected;
        this.onSelected = onSelected;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (Boolean.TRUE.equals(selected.value)) {
            return;
        }
        selected.value = Boolean.TRUE;
        dialog.dismiss();
        onSelected.onSelected(which);
    }
}
