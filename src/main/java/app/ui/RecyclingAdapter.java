/*
 * Base RecyclerView adapter that calls bindData on a recycled holder, when it is a ViewHolderBase,
 * before the superclass recycling step runs.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclingAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    @Override
    public void onViewRecycled(VH holder) {
        if (holder instanceof ViewHolderBase) {
            ((ViewHolderBase) holder).bindData();
        }
        super.onViewRecycled(holder);
    }
}
