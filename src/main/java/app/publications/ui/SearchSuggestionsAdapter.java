/*
 * Shows search suggestions as section headers and clickable suggestion rows, backed by a
 * DiffUtil-driven list adapter that receives the constructor's list. Each position maps to a title
 * or item view type, which picks the layout in onCreateViewHolder. onBindViewHolder then fills the
 * text and wires clicks by the suggestion's runtime type. Item taps go through
 * DispatchClickListener kind 0, which reports to the listener field.
 */
package app.publications.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.kioskoymas.android.hc.R;

import java.util.List;

import adapters.BaseListAdapter;
import catalog.SearchSuggestion;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import listeners.ClearHistoryListener;
import app.logging.format.LogHelper;
import timber.log.Timber;

public final class SearchSuggestionsAdapter extends BaseListAdapter<SearchSuggestion> {

    /**
     * Shared by every instance; DiffUtil uses it to match old and new rows when a list is
     * submitted.
     */
    public static final DiffUtil.ItemCallback<SearchSuggestion> diffCallback = new DiffUtil.ItemCallback<SearchSuggestion>() {
        // Same kind of suggestion; headers always match, items match by their text
        @Override
        public final boolean areItemsTheSame(SearchSuggestion oldItem, SearchSuggestion newItem) {
            // Because the runtime Kotlin classes are compared first, a header never matches an
            // item or a header of another class. For example, two Item suggestions with text
            // "news" match even if other fields differ, and areContentsTheSame then decides
            // whether the row is rebound.
            return Intrinsics.areEqual(Reflection.getOrCreateKotlinClass(oldItem.getClass()), Reflection.getOrCreateKotlinClass(newItem.getClass()))
                    && (newItem instanceof SearchSuggestion.Title
                    || newItem instanceof SearchSuggestion.Item && oldItem instanceof SearchSuggestion.Item
                    && Intrinsics.areEqual(((SearchSuggestion.Item) newItem).getText(), ((SearchSuggestion.Item) oldItem).getText()));
        }

        @Override
        public final boolean areContentsTheSame(SearchSuggestion oldItem, SearchSuggestion newItem) {
            // Uses equals, so the row is rebound whenever the two suggestions are not equal.
            return Intrinsics.areEqual(oldItem, newItem);
        }
    };

    public SearchSuggestionsAdapter.OnSuggestionActionListener listener;
    /**
     * The same list that the constructor submits; rows are read with getItem, not from this field.
     */
    public final List<SearchSuggestion> data;

    public SearchSuggestionsAdapter(List<? extends SearchSuggestion> data) {
        super(diffCallback);
        this.data = (List<SearchSuggestion>) data;
        this.submitList((List) data);
    }

    @Override
    public final int getItemViewType(int index) {
        SearchSuggestion suggestion = (SearchSuggestion) this.getItem(index);
        int viewType;
        if (suggestion instanceof SearchSuggestion.Title) {
            // A Title maps to ViewType.Title's ordinal 1 and every other suggestion to Item's
            // ordinal 0. onCreateViewHolder compares against the same ordinals, so reordering the
            // enum shifts both sides alike.
            viewType = SearchSuggestionsAdapter.ViewType.Title.ordinal();
        } else {
            viewType = SearchSuggestionsAdapter.ViewType.Item.ordinal();
        }

        return viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SearchSuggestionsAdapter.SuggestionViewHolder holder = (SearchSuggestionsAdapter.SuggestionViewHolder) viewHolder;
        Object item = this.getItem(position);
        SearchSuggestion suggestion = (SearchSuggestion) item;
        // Item is tested first, so any suggestion that is an Item gets a clickable row even if it
        // also matches a later branch; header rows get no click listener here.
        if (suggestion instanceof SearchSuggestion.Item) {
            holder.titleView.setText(((SearchSuggestion.Item) suggestion).getText());
            holder.itemView.setOnClickListener(new DispatchClickListener(this, suggestion, 0));
        } else if (suggestion instanceof SearchSuggestion.History) {
            holder.titleView.setText(holder.itemView.getContext().getResources().getString(R.string.history));
            // Only the History header shows the clear button. Layouts without
            // the button yield null, hence the checks.
            View clearButton = holder.clearButton;
            if (clearButton != null) {
                clearButton.setVisibility(View.VISIBLE);
            }

            clearButton = holder.clearButton;
            if (clearButton != null) {
                clearButton.setOnClickListener(new ClearHistoryListener(this, 3));
            }
        } else if (suggestion instanceof SearchSuggestion.Trending) {
            holder.titleView.setText(holder.itemView.getContext().getResources().getString(R.string.search_trending_title));
            View clearButton = holder.clearButton;
            if (clearButton != null) {
                // This hides a clear button left visible by a recycled History
                // header.
                clearButton.setVisibility(View.GONE);
            }
        } else if (suggestion instanceof SearchSuggestion.Suggestions) {
            holder.titleView.setText(holder.itemView.getContext().getResources().getString(R.string.suggestions));
            // As with Trending, this hides a clear button that a recycled History header may have
            // shown.
            View clearButton = holder.clearButton;
            if (clearButton != null) {
                clearButton.setVisibility(View.GONE);
            }
        } else {
            // Unknown types are only logged, so the row keeps whatever text a reused holder showed
            // before.
            Timber.Forest log = Timber.Forest;
            log.w(LogHelper.tagged(log, "SearchSuggestionsAdapter", "Unknown item ").append(Reflection.getOrCreateKotlinClass(suggestion.getClass())).toString());
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
        View view;
        // Any type other than the Title ordinal gets the item layout, and both layouts share one
        // holder class.
        if (viewType == SearchSuggestionsAdapter.ViewType.Title.ordinal()) {
            view = LayoutInflater.from(parentView.getContext()).inflate(R.layout.search_suggestion_title, parentView, false);
        } else {
            view = LayoutInflater.from(parentView.getContext()).inflate(R.layout.search_suggestion_item, parentView, false);
        }

        return new SearchSuggestionsAdapter.SuggestionViewHolder(view);
    }

    public interface OnSuggestionActionListener {
        /**
         * recent is true when the chosen suggestion is a SearchSuggestion.Recent.
         */
        void onSuggestionSelected(String text, boolean recent);

        void onClearHistory();
    }

    public final class SuggestionViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public final View clearButton;

        public SuggestionViewHolder(View itemView) {
            super(itemView);
            View title = itemView.findViewById(com.appboy.R.id.title);
            this.titleView = (TextView) title;
            this.clearButton = itemView.findViewById(R.id.clear_button);
        }
    }

    public enum ViewType {
        Item,
        Title
    }
}
