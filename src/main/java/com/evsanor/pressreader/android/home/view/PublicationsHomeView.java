package com.evsanor.pressreader.android.home.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import java.util.ArrayList;
import java.util.List;

import catalog.Publication;

/**
 * A block of publications on the home hub: one row of titles, scrolled sideways (a single title
 * fills the row). Each cell carries its publication as its tag; a tap on a cell is reported to the
 * listener as a selection. The row's scroll state can be saved and handed back with the data.
 */
public class PublicationsHomeView extends FrameLayout {

    /** Selections in the block. */
    public interface Listener {
        void onViewSelected(View view);

        void onViewDeselected(View view);

        default void onClick(View view) {
            onViewSelected(view);
        }
    }

    public Listener listener;
    public final RecyclerView recyclerView;
    private final PublicationsAdapter adapter = new PublicationsAdapter();
    private boolean singleTitle;
    private Object idObject;
    private String thumbnailUrl;
    private NewspaperFilter.Mode mode;

    public PublicationsHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setSingleTitle(boolean singleTitle) {
        this.singleTitle = singleTitle;
    }

    /** What the block shows (its filter); kept so the selection can be told apart. */
    public void setIdObject(Object idObject) {
        this.idObject = idObject;
    }

    public Object getIdObject() {
        return idObject;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public NewspaperFilter.Mode getMode() {
        return mode;
    }

    public void setPublications(List<HubItemView.Publication> publications, String thumbnailUrl, Parcelable savedState, NewspaperFilter.Mode mode) {
        this.thumbnailUrl = thumbnailUrl;
        this.mode = mode;
        adapter.publications.clear();
        for (HubItemView.Publication item : publications) {
            for (HubItem.Newspaper newspaper : item.getItems()) {
                adapter.publications.add(newspaper.getNewspaper());
            }
        }
        adapter.notifyDataSetChanged();
        if (savedState != null && recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(savedState);
        }
    }

    /** The row's scroll state, to hand back with the same data when the cell is bound again. */
    public Parcelable getRecyclerState() {
        return recyclerView.getLayoutManager() != null ? recyclerView.getLayoutManager().onSaveInstanceState() : null;
    }

    /** Lets go of the shown publications when the cell is recycled. */
    public void release() {
        adapter.publications.clear();
        adapter.notifyDataSetChanged();
    }

    private final class PublicationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        final List<Publication> publications = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView cell = new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            cell.setPadding(padding, padding, padding, padding);
            cell.setGravity(Gravity.CENTER);
            // the block's light ground: the headline colour of its section header, not the theme's light text
            cell.setTextColor(parent.getContext().getColor(com.evsanor.kioskoymas.android.hc.R.color.headline));
            cell.setLayoutParams(new RecyclerView.LayoutParams(
                    singleTitle ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Publication publication = publications.get(position);
            TextView cell = (TextView) holder.itemView;
            cell.setText(publication.title);
            cell.setTag(publication);
            cell.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClick(view);
                }
            });
        }

        @Override
        public int getItemCount() {
            return publications.size();
        }
    }
}
