/*
 * Hub view holder that builds the fixed list of three sort options for the sorting spinner, each
 * pairing a SortOrder with a localized label.
 */
package app.publications.ui;

import android.view.View;

import app.sorting.SortingOptions;
import com.evsanor.kioskoymas.android.hc.R;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class SortingViewHolder extends HubItemViewAdapter.HubViewHolder {
    public final List<SortOption> sortOptions;

    /**
     * ArrayAdapter shows each option through toString, so the label is what the user sees.
     */
    public static final class SortOption {
        public final String label;
        public final SortingOptions.SortOrder sorting;

        public final SortingOptions.SortOrder getSorting() {
            return sorting;
        }

        public SortOption(SortingOptions.SortOrder sorting, String label) {
            this.sorting = sorting;
            this.label = label;
        }

        @Override
        public final String toString() {
            return this.label;
        }
    }

    public SortingViewHolder(View view) {
        super(view);
        // Array order is spinner order: relevance at 0, alphabetical at 1, publishing date at 2;
        // the positions stored in the shared IntRef refer to these indexes.
        SortOption[] sortOptionArr = new SortOption[3];
        SortingOptions.SortOrder sortOrder = SortingOptions.SortOrder.Relevance;
        String string = view.getContext().getString(R.string.most_relevant);
        sortOptionArr[0] = new SortOption(sortOrder, string);
        sortOrder = SortingOptions.SortOrder.Alphabet;
        string = view.getContext().getString(R.string.sort_alphabet);
        sortOptionArr[1] = new SortOption(sortOrder, string);
        sortOrder = SortingOptions.SortOrder.PublishingDate;
        string = view.getContext().getString(R.string.most_recently_published);
        sortOptionArr[2] = new SortOption(sortOrder, string);
        this.sortOptions = CollectionsKt.listOf(sortOptionArr);
    }
}
