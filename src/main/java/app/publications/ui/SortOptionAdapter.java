/*
 * Spinner adapter for sort options that highlights the selected entry in the drop-down, reading
 * the selected index from an IntRef it shares with SortSelectedListener.
 */
package app.publications.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evsanor.kioskoymas.android.hc.R;

import java.util.List;
import kotlin.jvm.internal.Ref;

public final class SortOptionAdapter extends ArrayAdapter<SortingViewHolder.SortOption> {
    /**
     * Written by the listener; the change shows the next time the drop-down rows are drawn.
     */
    public final Ref.IntRef selectionState;

    public SortOptionAdapter(Ref.IntRef intRef, Context context, List list) {
        super(context, R.layout.sorting_spinner_item, list);
        this.selectionState = intRef;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = super.getDropDownView(position, convertView, parent);
        TextView textView = (TextView) view.findViewById(android.R.id.text1);
        // The view's original colors go into its tag the first time, so a recycled row can be
        // restored after being highlighted.
        if (textView.getTag() == null) {
            textView.setTag(textView.getTextColors());
        }
        // Example: with element 2, row 2 turns green and rows 0 and 1 get their stored colors
        // back.
        if (position == this.selectionState.element) {
            ((TextView) view.findViewById(android.R.id.text1)).setTextColor(view.getResources().getColor(R.color.pressreader_main_green));
        } else {
            textView.setTextColor((ColorStateList) textView.getTag());
        }
        return view;
    }
}
