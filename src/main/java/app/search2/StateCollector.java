/*
 * Collects the state flow and renders each value on the fragment's binding: invoke subscribes, and
 * render picks one of four cases by the state's type. Loading and Error only change the status
 * view and leave the previous list shown; Results and any other state hide the status and replace
 * the list.
 */
package app.search2;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.publications.databinding.FragmentPublicationsSearchBinding;

import java.util.Collections;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

/**
 * Collects the search view model's state in the view's lifecycle scope and shows it: the loading
 * status while searching, the message of an error, and the publications found.
 */
final class StateCollector implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final Flow state;
    private final SearchFragment fragment;

    StateCollector(Flow state, Continuation completion, SearchFragment fragment) {
        this.state = state;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return this.state.collect((value, c) -> {
            render((SearchViewState) value);
            return Unit.INSTANCE;
        }, continuation);
    }

    private void render(SearchViewState viewState) {
        // The binding is fetched again on every render rather than held by this collector.
        FragmentPublicationsSearchBinding binding = (FragmentPublicationsSearchBinding) this.fragment.getBinding();
        if (viewState instanceof SearchViewState.Loading) {
            binding.searchLoadingStatusView.showLoading(this.fragment.getString(R.string.searching));
        } else if (viewState instanceof SearchViewState.Error) {
            SearchViewState.Error error = (SearchViewState.Error) viewState;
            // The error's canTryAgain flag goes to the status view with its message.
            binding.searchLoadingStatusView.showMessage(error.error, error.canTryAgain);
        } else if (viewState instanceof SearchViewState.Results) {
            app.home2.SearchResult result = ((SearchViewState.Results) viewState).result;
            binding.searchLoadingStatusView.hide();
            // The list gets the found newspapers together with the title and type of the filter
            // that produced them.
            binding.searchPublicationsView.showItems(result.newspapers, result.filter.title, result.filter.getType());
        } else {
            // Any state that is not Loading, Error or Results empties the list, with no title or
            // type.
            binding.searchLoadingStatusView.hide();
            binding.searchPublicationsView.showItems(Collections.emptyList(), null, null);
        }
    }
}
