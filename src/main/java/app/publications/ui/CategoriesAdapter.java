/*
 * Shows hub categories as fixed-size image tiles with a title. Each image is loaded with Glide
 * from a URL built out of imageBaseUrl and the category id. Size and padding from the constructor
 * are applied when a row view is created, not on every bind. Taps go through a ClickDispatcher
 * built with the adapter and the category.
 */
package app.publications.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.List;

import catalog.Category;
import app.callbacks3.ClickDispatcher;

public final class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.CategoryViewHolder> {

    public CategoriesAdapter.OnCategoryClickListener listener;
    /**
     * Each entry is a hub item wrapping a Category; binding unwraps it with getCategory().
     */
    public final List<HubItem.Category> categories;
    /**
     * Concatenated with no separator added, so it must already end with whatever the path needs
     * before "cat-".
     */
    public final String imageBaseUrl;
    public final NewspaperFilter filter;
    public final int itemWidth;
    public final int itemHeight;
    /**
     * The same value is applied to all four sides of every created row view.
     */
    public final int padding;

    public CategoriesAdapter(List<HubItem.Category> categories, String imageBaseUrl, NewspaperFilter filter, int itemWidth, int itemHeight, int padding) {
        this.categories = categories;
        this.imageBaseUrl = imageBaseUrl;
        this.filter = filter;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.padding = padding;
    }

    @Override
    public final int getItemCount() {
        return this.categories.size();
    }

    @Override
    public final void onBindViewHolder(CategoriesAdapter.CategoryViewHolder holder, int position) {
        Category cat = this.categories.get(position).getCategory();
        holder.titleView.setText(cat.displayName);
        // Empty or null ids clear the image instead of requesting one. Otherwise the URL is base + "cat-" + id +
        // ".jpg", for example base "img/" and id "42" give "img/cat-42.jpg".
        if (!TextUtils.isEmpty(cat.id)) {
            Glide.with(holder.imageView).load(this.imageBaseUrl + "cat-" + cat.id + ".jpg").into(holder.imageView);
        } else {
            // Clearing cancels any pending Glide request for this view, so a load started for an
            // earlier category cannot land on a reused holder; the null drawable then blanks the
            // image.
            Glide.with(holder.imageView).clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
        }

        holder.itemView.setOnClickListener(new ClickDispatcher(this, cat, 2));
    }

    @Override
    public final CategoriesAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parentView, int viewType) {
        View view = LayoutInflater.from(parentView.getContext()).inflate(R.layout.local_store_menu_list_item_category, parentView, false);
        int padding = this.padding;
        // Applied once per created view; recycled views keep it.
        view.setPadding(padding, padding, padding, padding);
        return new CategoriesAdapter.CategoryViewHolder(view, this.itemWidth, this.itemHeight);
    }

    public interface OnCategoryClickListener {
        void onCategoryClick(Category category, NewspaperFilter filter);
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView titleView;

        public CategoryViewHolder(View itemView, int itemWidth, int itemHeight) {
            super(itemView);
            View image = itemView.findViewById(com.appboy.ui.R.id.image);
            this.imageView = (ImageView) image;
            View title = itemView.findViewById(com.appboy.R.id.title);
            this.titleView = (TextView) title;
            // FrameLayout.LayoutParams fixes each tile to itemWidth by itemHeight pixels,
            // replacing the params from inflation.
            itemView.setLayoutParams(new FrameLayout.LayoutParams(itemWidth, itemHeight));
            // CENTER_CROP fills the fixed tile and trims the overflow while keeping the image's
            // aspect ratio.
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
