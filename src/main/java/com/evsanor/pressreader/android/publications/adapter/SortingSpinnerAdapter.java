package com.evsanor.pressreader.android.publications.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evsanor.kioskoymas.android.hc.R;

import kotlin.jvm.internal.Ref.IntRef;

import java.util.List;

/**
 * Shares its selection state (an IntRef) with SortingSelectionListener, so the drop-down can mark the current
 * choice.
 */
public final class SortingSpinnerAdapter extends ArrayAdapter<SearchResultsArticlesAdapter.SortingOption> {
    public final IntRef selectionState;

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        View dropDownView = super.getDropDownView(position, convertView, parent);
        TextView textView = (TextView) dropDownView.findViewById(android.R.id.text1);
        if (textView.getTag() == null) {
            textView.setTag(textView.getTextColors());
        }
        // Only the row at the position the listener last stored is recoloured green; a reused row
        // gets its own colour back.
        if (position == selectionState.element) {
            ((TextView) dropDownView.findViewById(android.R.id.text1))
                    .setTextColor(dropDownView.getResources().getColor(R.color.pressreader_main_green));
        } else {
            textView.setTextColor((ColorStateList) textView.getTag());
        }

        return dropDownView;
    }

    public SortingSpinnerAdapter(List<SearchResultsArticlesAdapter.SortingOption> list, IntRef state, Context context) {
        super(context, R.layout.sorting_spinner_item, list);
        this.selectionState = state;
    }
}
