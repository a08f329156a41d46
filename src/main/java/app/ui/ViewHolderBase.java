/*
 * RecyclerView holder base whose subclasses fill their item view in bindData; a null item view is
 * rejected.
 */
package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class ViewHolderBase extends RecyclerView.ViewHolder {

    public abstract void bindData();

    public ViewHolderBase(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
    }
}
