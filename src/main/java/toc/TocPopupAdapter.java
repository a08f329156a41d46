/*
 * Renders sections as plain TextView rows, one per element in list order; since sections starts
 * empty, the list shows no rows until a caller assigns it.
 */
package toc;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/** The sections of a TocPopup, one text row each. */
public class TocPopupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<?> sections = Collections.emptyList();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
    }

    /**
     * A null element shows the text "null" through String.valueOf.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(sections.get(position)));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }
}
