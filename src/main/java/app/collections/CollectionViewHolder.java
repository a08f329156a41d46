/*
 * Holds a collection row view and its title text view, which is looked up once when the holder is
 * built.
 */
package app.collections;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.kioskoymas.android.hc.R;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionViewHolder extends RecyclerView.ViewHolder {
    public static final Companion companion = new Companion();
    public final TextView title;

    public static final class Companion { }
    public CollectionViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.title);
        // Fails when the holder is built if the inflated layout has no view with the title id,
        // rather than later on the first bind.
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.title)");
        this.title = (TextView) findViewById;
    }

    /** Opens the collection as a tap on the row does (the adapter's click listener on the row). */
    public void openCollection(com.evsanor.pressreader.android.reading.seltanix.model.Collection collection) {
        // Relies on onBindViewHolder having set the row's click listener, and does nothing visible
        // before that.
        itemView.performClick();
    }
}
