/*
 * RecyclerView adapter listing language filters for one fixed filter. Each row shows a name and a
 * locale-formatted count. A tap on a row goes through a LanguageOrTweetClickListener of kind 0,
 * which passes the language and this adapter's filter to the listener field if the owner has set
 * one.
 */
package app.publications.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import catalog.CategoryFilter;

import java.text.NumberFormat;
import java.util.List;

public final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder> {
    /**
     * Never assigned by the constructor, so it stays null until the owner sets it.
     */
    public OnLanguageClickListener listener;
    public final List<CategoryFilter> languages;
    public final NewspaperFilter filter;

    public interface OnLanguageClickListener {
        void onLanguageClick(CategoryFilter categoryFilter, NewspaperFilter newspaperFilter);
    }

    @Override
    public final LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.local_store_language_item, parent, false));
    }

    @Override
    public final int getItemCount() {
        return this.languages.size();
    }

    public LanguageAdapter(List<? extends CategoryFilter> list, NewspaperFilter newspaperFilter) {
        // The caller's list is kept as given, unchecked-cast and not copied, so later changes by
        // the caller show on the next count or bind.
        this.languages = (List<CategoryFilter>) list;
        this.filter = newspaperFilter;
    }

    @Override
    public final void onBindViewHolder(LanguageViewHolder languageViewHolder, int position) {
        CategoryFilter categoryFilter = this.languages.get(position);
        languageViewHolder.title.setText(categoryFilter.name);
        // The count uses the default locale's number format, so 12345 appears as 12,345 in an
        // English locale.
        languageViewHolder.count.setText(NumberFormat.getInstance().format(Integer.valueOf(categoryFilter.count)));
        // A new listener per bind replaces the previous one on a reused row, so a tap reports the
        // language at the row's current position.
        languageViewHolder.itemView.setOnClickListener(new LanguageOrTweetClickListener(this, categoryFilter, 0));
    }

    public final class LanguageViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView count;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            // The title id comes from the com.appboy R class and the count id from the app's own
            // R, so both must exist in the row layout.
            this.title = (TextView) itemView.findViewById(com.appboy.R.id.title);
            this.count = (TextView) itemView.findViewById(R.id.count);
        }
    }
}
