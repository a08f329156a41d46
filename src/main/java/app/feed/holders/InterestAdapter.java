/*
 * List adapter for the interest carousel. The diff callback comes from the carousel holder's
 * companion, and each row inflates a cell layout. Binding writes the interest's name into the cell
 * text and wires a click that reports a Tag for that interest to the carousel holder.
 */
package app.feed.holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import accounts.ViewClickListener;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import app.interests.Interest;
import app.issue.Tag;

import com.evsanor.kioskoymas.android.hc.R;

import kotlin.jvm.internal.Intrinsics;

public final class InterestAdapter extends ListAdapter<Interest, RecyclerView.ViewHolder> {

    public final InterestsCarouselHolder presenter;

    public InterestAdapter(InterestsCarouselHolder presenter) {
        super(InterestsCarouselHolder.Companion.getDiffCallback());
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Interest interest = getItem(i);
        // A fresh Tag is built on each bind from the interest's id and name, with 0.0 as its third
        // value.
        Tag tag = new Tag(interest.getId(), interest.getName(), 0.0);
        TextView textView = viewHolder.itemView.findViewById(R.id.homefeed_interest_cell_text);
        textView.setText(interest.getName());
        // The listener is replaced on every bind, so a recycled cell never keeps the previous
        // interest's tag.
        textView.setOnClickListener(new ViewClickListener( this.presenter, tag, 3));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.article_homefeed_section_interest_cell, viewGroup, false);
        return new InterestViewHolder(inflate);
    }

    /**
     * Plain holder; the cell's text view is looked up in onBindViewHolder with findViewById.
     */
    public static final class InterestViewHolder extends RecyclerView.ViewHolder {
        public InterestViewHolder(View itemView) {
            super(itemView);
        }
    }
}
