package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.widget.Toast;

import com.evsanor.kioskoymas.android.hc.R;

import app.feed.holders.GiftViewHolder;
import io.reactivex.functions.Consumer;
import logging.Logger2;

/**
 * The error end of a request started from a screen; kind picks the screen. Kind 3: a gift's direct
 * link failed (GiftViewHolder.requestDirectLink): the progress closes and the reader is told. Every
 * error is logged.
 */
public final class CustomProfilesCallback implements Consumer<Throwable> {
    public final Object target;
    public final int kind;

    public CustomProfilesCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Logger2.error(error);
        if (kind == 3) {
            GiftViewHolder holder = (GiftViewHolder) target;
            holder.dismissProgress();
            Toast.makeText(holder.itemView.getContext(), R.string.error_network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
