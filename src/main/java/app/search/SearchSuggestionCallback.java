/*
 * Handles the suggestions panel on the search results screen. Clearing runs the repository's
 * suggestions request through Rx, observed on the main thread, and reports completion or error to
 * a callback bound to the search view model. That subscription is kept in the repository's
 * disposables. Clicking a suggestion puts its text in the search box and drops input focus. When
 * the Articles section is showing, the click also posts a PendingQueryRunnable to the search view.
 * The flag argument decides whether a tracking event is sent.
 */
package app.search;

import android.view.View;

import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;
import com.evsanor.pressreader.android.view.SearchView;

import app.catalog.CompletionRunnable;
import app.content.SearchApi;
import app.deeplink.DispatchingConsumer;
import app.di2.AppContainer;
import app.home2.NetworkResultLambda;
import app.home2.SearchViewModel2;
import app.publications.ui.SearchPagerAdapter;
import app.rx.RxCalls;

import java.util.Objects;

public final class SearchSuggestionCallback implements SearchSuggestionsView.ClickListener {
    public final SearchResultsFragment fragment;

    public SearchSuggestionCallback(SearchResultsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClearSearch() {
        SearchViewModel2 viewModel = this.fragment.viewModel;
        if (viewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        app.catalog.ArticleSearchViewModel searchApi = viewModel.searchRepository;
        NetworkResultLambda resultCallback = new NetworkResultLambda(viewModel);
        // Fails with NullPointerException before subscribing if the repository is missing.
        Objects.requireNonNull(searchApi);
        io.reactivex.disposables.CompositeDisposable disposables = searchApi.disposables;
        // ignoreElement drops the result value, so only completion or failure reaches the
        // callbacks, and both arrive on the main thread.
        io.reactivex.Completable completable = RxCalls.execute(searchApi.suggestionsRequest).ignoreElement().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        CompletionRunnable onComplete = new CompletionRunnable(resultCallback);
        DispatchingConsumer onError = new DispatchingConsumer(resultCallback, 4);
        // The observer is built first so that the same object can be subscribed and also kept for
        // disposal.
        io.reactivex.internal.observers.CallbackCompletableObserver observer = new io.reactivex.internal.observers.CallbackCompletableObserver(onError, onComplete);
        completable.subscribe(observer);
        // Added to the repository's disposables, so disposing them stops a request that is still
        // running.
        disposables.add(observer);
    }

    @Override
    public final void onSuggestionClick(String name, boolean z) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        SearchView searchView = this.fragment.searchView;
        if (searchView != null) {
            searchView.setText(name);
        }
        SearchView searchView1 = this.fragment.searchView;
        if (searchView1 != null) {
            searchView1.clearInputFocus();
        }
        SearchViewModel2 viewModel = this.fragment.viewModel;
        if (viewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Only the Articles section gets the posted runnable; other sections get only the text and
        // focus changes.
        if (viewModel.filterState.getValue() == SearchPagerAdapter.SearchSection.Articles) {
            SearchResultsFragment searchResultsFragment = this.fragment;
            View view = searchResultsFragment.searchView;
            if (view != null) {
                // Posting puts the runnable on the view's message queue, so it runs after this
                // handler returns and after the text and focus changes above.
                view.post(new PendingQueryRunnable(searchResultsFragment, 3));
            }
        }
        // Only clicks flagged true are tracked.
        if (z) {
            AppContainer.getInstance().trackerProvider.trackSearchSuggestionClick();
        }
    }
}
