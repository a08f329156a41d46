/*
 * Shows a list of book categories, each row with a title and an optional count, and reports row
 * taps with the tapped category and the adapter's filter. Binding gives each row a new
 * BookCategoryClickListener that looks up the listener field only when tapped. So the listener may
 * be set or replaced after rows are bound, and while it is null, taps do nothing.
 */
package app.publications.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory;

import java.util.List;

public final class BookCategoriesAdapter extends RecyclerView.Adapter<BookCategoriesAdapter.BookCategoryViewHolder> {

    public BookCategoriesAdapter.OnBookCategoryClickListener listener;
    public final List<BookCategory> categories;
    /**
     * Handed on unchanged with every category click; it plays no part in what a row displays.
     */
    public final NewspaperFilter filter;

    public BookCategoriesAdapter(List<BookCategory> categories, NewspaperFilter filter) {
        this.categories = categories;
        this.filter = filter;
    }

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }

    @Override
    public final void onBindViewHolder(BookCategoriesAdapter.BookCategoryViewHolder holder, int position) {
        BookCategory bookCategory = this.categories.get(position);
        holder.itemView.setOnClickListener(new BookCategoryClickListener(this, bookCategory));
        holder.titleView.setText(bookCategory.title);
        TextView countView = holder.countView;
        Integer count = bookCategory.count;
        String countText;
        // A null count gives an empty string rather than leaving the text untouched, so a reused
        // holder never keeps the count of the category it showed before; a count of 7 shows "7".
        if (count != null) {
            countText = count.toString();
        } else {
            countText = "";
        }

        countView.setText(countText);
    }

    @Override
    public final BookCategoriesAdapter.BookCategoryViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parentView is passed
        // so the layout params from the XML are resolved against it.
        View view = LayoutInflater.from(parentView.getContext()).inflate(R.layout.local_store_book_category_item, parentView, false);
        return new BookCategoriesAdapter.BookCategoryViewHolder(view);
    }

    public interface OnBookCategoryClickListener {
        void onCategoryClick(BookCategory category, NewspaperFilter filter);
    }

    public final class BookCategoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public final TextView countView;

        public BookCategoryViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(com.appboy.R.id.title);
            this.countView = (TextView) itemView.findViewById(R.id.count);
        }
    }
}
