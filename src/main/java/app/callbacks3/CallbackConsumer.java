package app.callbacks3;

import android.widget.Toast;

import app.feed.holders.GiftViewHolder;
import com.evsanor.kioskoymas.android.hc.R;
import io.reactivex.functions.Consumer;
import logging.Logger2;

/** Kind 8: opening a gift failed: the gift cell stops its progress and the user is told the server could not be reached. */
public final class CallbackConsumer implements Consumer<Throwable> {
    public final Object target;
    public final int kind;

    public CallbackConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Logger2.log(error);
        GiftViewHolder holder = (GiftViewHolder) target;
        holder.dismissProgress();
        Toast.makeText(holder.itemView.getContext(), R.string.error_contacting_server, Toast.LENGTH_SHORT).show();
    }
}
