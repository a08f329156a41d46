/*
 * Section header for RSS feeds, created by FeedAdapter for view type 18. Feed binding arrives
 * through the ArticleResult bind, which casts to SearchHeader and calls bindSection. There the
 * arguments are checked, the header's type supplies title and clicks through bindType, and toggle
 * headers also refresh their icon. The other public methods are thin aliases that lead to bindType
 * or to the base divider.
 */
package feed.view;

import android.view.View;

import app.articledetails.ViewMode;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import app.feed.holders.SectionHeaderHolder;

import app.home.adapter.Validators;

import app.feed.ToggleItem;

import kotlin.jvm.internal.Intrinsics;

import app.feed2.ArticleListener;

import loaders.ArticleLoader;

import items.ArticleResult;
import app.feed.model.SearchHeader;

import app.seltanix.scroll.PageSizeChooser;

public final class RssSectionHeaderHolder extends SectionHeaderHolder {
    public static final RssSectionHeaderHolderCompanion COMPANION = new RssSectionHeaderHolderCompanion();
    /**
     * The same view handed to the base class, kept for direct access.
     */
    public final View headerView;

    @Override
    public final void bindSection(Service service, SearchHeader header, ArticleListener listener, PageSizeChooser pageSizeChooser, ViewMode mode) {
        Validators.requireArgs(listener, "listener", pageSizeChooser, "articlePreviewLayoutManager", mode, "mode");
        bindType(header.type, listener);
        if (header instanceof ToggleItem) {
            // Only toggle headers change the icon, so a reused holder bound to a plain header
            // keeps whatever icon it last had.
            updateIcon(((ToggleItem) header).enabled);
        }
    }

    /** Binds a header that stands alone (the home's sticky RSS header): its type's title and clicks. */
    public final void bind(SearchHeader.SearchHeaderType type, ArticleListener listener) {
        bindType(type, listener);
    }

    /** An expanded header shows its divider over the feed below it; a collapsed one hides it. */
    public final void setExpanded(boolean expanded) {
        setDividerVisible(expanded);
    }

    /** The multi-RSS home's names of bind(type, listener) and setExpanded(expanded). */
    public final void setStickyClick(SearchHeader.SearchHeaderType type, ArticleListener listener) {
        bind(type, listener);
    }

    public final void setType(boolean expanded) {
        setExpanded(expanded);
    }

    public final void updateIcon(Boolean checked) {
        // areEqual is null-safe: TRUE passes 0 to setIcon, while FALSE or null passes
        // ic_menu_24dp.
        setIcon(Intrinsics.areEqual(checked, Boolean.TRUE) ? 0 : R.drawable.ic_menu_24dp);
    }

    public RssSectionHeaderHolder(View headerView) {
        super(headerView);
        this.headerView = headerView;
    }

    @Override
    public final void bind(Service service, ArticleResult item, ArticleListener listener, ArticleLoader loader, PageSizeChooser pageSizeChooser, ViewMode mode) {
        // An item that is not a SearchHeader fails the cast with ClassCastException before any
        // binding.
        bindSection(service, (SearchHeader) item, listener, pageSizeChooser, mode);
    }

    public static final class RssSectionHeaderHolderCompanion {}
}
