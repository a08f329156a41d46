/*
 * RecyclerView adapter listing hub categories for one fixed filter, one row per category inflated
 * from a single layout. Each row shows the category's display name and its depth value in the
 * count column. A tap on a row is handed to an ActionClickListener2 built from this adapter and
 * the row's category.
 */
package app.publications.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import accounts.ActionClickListener2;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import catalog.Category;

import java.util.List;

public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * The constructor does not assign this, so it stays null until the owner sets it.
     */
    public OnCategoryClickListener listener;
    public final List<HubItem.Category> categories;
    public final NewspaperFilter filter;

    public interface OnCategoryClickListener {
        void onCategoryClick(Category category, NewspaperFilter newspaperFilter);
    }

    @Override
    public final CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.local_store_custom_category_item, parent, false));
    }

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }

    public CategoryAdapter(List<HubItem.Category> categories, NewspaperFilter filter) {
        this.categories = categories;
        this.filter = filter;
    }

    @Override
    public final void onBindViewHolder(CategoryViewHolder categoryViewHolder, int position) {
        HubItem.Category category = this.categories.get(position);
        categoryViewHolder.title.setText(category.getCategory().displayName);
        // The count column shows the category's depth field via String.valueOf, without locale
        // formatting.
        categoryViewHolder.count.setText(String.valueOf(category.getCategory().depth));
        // A fresh listener is attached on every bind. When a holder is reused, it replaces the one
        // set for the row's previous position.
        categoryViewHolder.itemView.setOnClickListener(new ActionClickListener2(this, category, 1));
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView count;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            // The title id comes from the com.appboy R class and the count id from the app's R. If
            // either is missing from the row layout, the field is null and binding fails.
            this.title = (TextView) itemView.findViewById(com.appboy.R.id.title);
            this.count = (TextView) itemView.findViewById(R.id.count);
        }
    }
}
