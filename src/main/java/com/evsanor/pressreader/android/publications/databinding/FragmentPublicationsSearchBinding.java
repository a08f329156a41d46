/*
 * Holds the already-found views of the publication search screen as final fields, so screen code
 * reaches them directly instead of searching the view tree. The constructor only stores what it is
 * given.
 */
package com.evsanor.pressreader.android.publications.databinding;

import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.evsanor.pressreader.android.publications.view.PublicationsListView;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.evsanor.pressreader.android.view.SearchView;

/** The views of the publication search screen (fragment_publications_search); BindingInflater builds it. */
public final class FragmentPublicationsSearchBinding implements ViewBinding {
    public final CoordinatorLayout rootView;
    public final FrameLayout searchContainer;
    public final LoadingStatusView searchLoadingStatusView;
    public final FrameLayout searchPublicationsContainer;
    public final PublicationsListView searchPublicationsView;
    public final SearchView searchSearch;

    /**
     * Stores the six views exactly as passed, with no lookup and no null check, so a null argument
     * stays null in its field and fails only when it is used.
     */
    public FragmentPublicationsSearchBinding(CoordinatorLayout rootView, FrameLayout searchContainer, LoadingStatusView searchLoadingStatusView,
            FrameLayout searchPublicationsContainer, PublicationsListView searchPublicationsView, SearchView searchSearch) {
        this.rootView = rootView;
        this.searchContainer = searchContainer;
        this.searchLoadingStatusView = searchLoadingStatusView;
        this.searchPublicationsContainer = searchPublicationsContainer;
        this.searchPublicationsView = searchPublicationsView;
        this.searchSearch = searchSearch;
    }

    /**
     * Narrows the return type from View to CoordinatorLayout, which Java allows for an overriding
     * method, so callers get the root layout without a cast.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
