package app.publications.search;

import catalog.Category;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import app.publications.ui.CategoryAdapter;

public final class PublicationsFilterModeAdapter
        implements CategoryAdapter.OnCategoryClickListener {

    private final PublicationsFilterView view;

    public PublicationsFilterModeAdapter(
            PublicationsFilterView view
    ) {
        this.view = view;
    }

    @Override
    public void onCategoryClick(Category category, NewspaperFilter filter) {
        // Copy of the filter; its current category fills both category arguments
        NewspaperFilter newFilter = new NewspaperFilter(
                filter.mode,
                filter.title,
                filter.sort,
                filter.path,
                filter.count,
                filter.rangeType,
                filter.country,
                filter.parentCategory,
                filter.language,
                filter.category,
                filter.query,
                filter.enabled,
                filter.key,
                filter.label,
                filter.range,
                filter.active,
                filter.checked,
                filter.hidden,
                filter.position,
                filter.pageSize,
                filter.expanded,
                filter.text,
                filter.pinned,
                filter.featured,
                filter.limit,
                filter.cidList,
                filter.columns,
                filter.services,
                filter.featuredByHotSpotCidList,
                filter.category,
                filter.defaultRange,
                filter.source);
        PublicationsFilterView.FilterListener listener = view.getListener();
        if (listener != null) {
            listener.onCategorySelected(category, newFilter);
        }
    }
}
