package app.search;

import app.home2.SearchViewModel2;

public final class RefreshAction extends eq.k_2 implements dq.a_2 {
    public final SearchResultsFragment fragment;

    public RefreshAction(SearchResultsFragment searchResultsFragment) {
        super(0);
        this.fragment = searchResultsFragment;
    }

    @Override
    public final Object invoke() {
        SearchViewModel2 viewModel = this.fragment.viewModel;
        if (viewModel != null) {
            viewModel.clearSearch();
        } else {
            eq.i.n("viewModel");
            throw null;
        }
        return rp.m_2.a;
    }
}
