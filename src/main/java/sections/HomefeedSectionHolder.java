/*
 * Binds a feed cell that shows a section's title and can track a search inside the section.
 * search, cancelSearch and showDefault share searchMode and the SearchState query, and only
 * showDefault touches a view, by hiding the search view.
 */
package sections;

import android.view.View;
import android.widget.TextView;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import app.articledetails.ViewMode;
import app.feed.holders.BaseCellHolder;
import app.feed2.ArticleListener;
import app.seltanix.scroll.PageSizeChooser;
import blocks.SectionBlockView;
import items.ArticleResult;
import loaders.ArticleLoader;

/**
 * The plain section cell of a feed (view types 1, 10, 12): the section's title. It can also hold
 * a search within the section: search(query) keeps the query, cancelSearch() drops it and
 * showDefault() shows the title again.
 */
public class HomefeedSectionHolder extends BaseCellHolder<ArticleResult> {
    public static final Companion Companion = new Companion();

    public final TextView title;
    public final View searchView;
    public final SearchState searchState = new SearchState();
    public boolean searchMode;

    public static final class Companion {
    }

    public static final class SearchState {
        public String query;
    }

    /**
     * Either view may be missing from the layout, in which case findViewById gives null; bind and
     * showDefault check for that before using the view.
     */
    public HomefeedSectionHolder(View view) {
        super(view);
        this.title = view.findViewById(R.id.title);
        this.searchView = view.findViewById(R.id.search);
    }

    @Override
    public void bind(Service service, ArticleResult item, ArticleListener articleListener, ArticleLoader articleLoader, PageSizeChooser pageSizeChooser, ViewMode viewMode) {
        // Any other item type leaves the title text as it was, so a reused cell keeps what it
        // showed before.
        if (item instanceof SectionBlockView && title != null) {
            title.setText(((SectionBlockView) item).title);
        }
    }

    public void search(String query) {
        searchMode = true;
        searchState.query = query;
    }

    /**
     * Leaves searchMode set; only showDefault clears it.
     */
    public void cancelSearch() {
        searchState.query = null;
    }

    public void showDefault() {
        searchMode = false;
        if (searchView != null) {
            searchView.setVisibility(View.GONE);
        }
    }
}
