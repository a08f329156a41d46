/*
 * Sends an analytics view event when the details pager settles on certain sections. The selected
 * position is looked up in the IssueSectionsAdapter's section list. The issue date section is
 * tracked as an issue-date view, and supplements and editions both count as a supplements view.
 * Other sections produce no event, and neither does a missing pager or an adapter of another type.
 */
package app.search;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.di2.AppContainer;
import app.publications.ui.IssueSectionsAdapter;

import java.util.ArrayList;

public final class PagerSectionListener implements ViewPager.OnPageChangeListener {
    public final PublicationDetailsFragment fragment;

    public PagerSectionListener(PublicationDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        ViewPager viewPager = this.fragment.viewPager;
        IssueSectionsAdapter.Section section = null;
        androidx.viewpager.widget.PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
        // An adapter of any other type is treated as absent, so the section lookup is skipped.
        if (!(adapter instanceof IssueSectionsAdapter)) {
            adapter = null;
        }
        IssueSectionsAdapter sectionsAdapter = (IssueSectionsAdapter) adapter;
        if (sectionsAdapter != null) {
            ArrayList sections = sectionsAdapter.sections;
            if (sections != null) {
                // The position indexes the adapter's sections directly, so the list must match the
                // pager's pages one to one.
                section = (IssueSectionsAdapter.Section) sections.get(i);
            }
        }
        if (section != null) {
            switch (section) {
                case IssueDate:
                    FragmentActivity activity = this.fragment.getActivity();
                    // Tracking needs an attached activity; when the fragment is detached the event
                    // is dropped.
                    if (activity != null) {
                        AppContainer.getInstance().trackerProvider.trackIssueDateView(activity);
                        return;
                    }
                    return;
                case SupplementsView:
                // Both sections share one tracker event.
                case EditionsView:
                    FragmentActivity activity2 = this.fragment.getActivity();
                    if (activity2 != null) {
                        AppContainer.getInstance().trackerProvider.trackSupplementsView(activity2);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Scroll progress and scroll state changes need no tracking; only a settled selection counts.
     */
    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i, float f, int offsetPixels) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
    }
}
