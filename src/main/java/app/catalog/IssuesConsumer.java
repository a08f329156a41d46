/*
 * Dispatches an RxJava callback by kind. Kind 0 handles a failed newspaper suggestion search: it
 * turns the view model's newspapersState into an error carrying the throwable's message, stores it
 * and passes it to the completion. Any other kind receives a Resource for a publications list. It
 * replaces an error's message with the connection-error string, wraps the data in a SearchResult
 * built from the view model's items, and posts the outcome to the payload LiveData.
 */
package app.catalog;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import java.util.List;

import app.core.Resource;
import viewmodel.PublicationsListViewModel;
import app.home2.SearchResult;
import app.util.CollectionUtils;
import kotlin.jvm.functions.Function1;
import catalog.SearchSuggestion;
import collections.CollectionHelpers;
import kotlin.collections.EmptyList;
import io.reactivex.functions.Consumer;

public final class IssuesConsumer implements Consumer {
    public final int kind;
    public final Object payload;
    public final Object target;

    public IssuesConsumer(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        if (i == 0) {
            ArticleSearchViewModel articleSearchViewModel = (ArticleSearchViewModel) this.target;
            Function1 completion = (Function1) this.payload;
            Throwable th = (Throwable) obj;
            Resource<List<SearchSuggestion>> resource = articleSearchViewModel.newspapersState;
            String message = th.getMessage();
            // getMessage may be null; the empty string keeps the error message non-null.
            if (message == null) {
                message = "";
            }
            // Derived from the current newspapersState; the same object is both stored and handed
            // to the completion.
            Resource<List<SearchSuggestion>> errorState = Resource.toError(resource, message, false, null, false, 12, null);
            articleSearchViewModel.newspapersState = errorState;
            completion.invoke(errorState);
        } else {
            PublicationsListViewModel listViewModel = (PublicationsListViewModel) this.target;
            androidx.lifecycle.MutableLiveData stateLiveData = (androidx.lifecycle.MutableLiveData) this.payload;
            Resource resource2 = (Resource) obj;
            if (resource2 instanceof Resource.ErrorState) {
                Resource.ErrorState errorState = (Resource.ErrorState) resource2;
                // The original error's recoverable flag is kept; only the text is replaced with
                // the app's connection-error string.
                resource2 = Resource.toError(resource2, listViewModel.resourcesManager.getString(R.string.error_connection), errorState.recoverable, null, false, 12, null);
            }
            List list = (List) resource2.getData();
            SearchResult searchResult = null;
            if (list != null) {
                // A retryable resource gets one trailing Loader item after the built items,
                // otherwise nothing is added: 3 built items and retryable gives 4.
                List items = CollectionHelpers.plus(listViewModel.buildItems(resource2), resource2.retryable ? CollectionUtils.listOf(new HubItemView.Loader()) : EmptyList.INSTANCE);
                NewspaperFilter newspaperFilter = listViewModel.filter;
                // Without a filter, searchResult stays null, as it does when the resource carries
                // no list.
                if (newspaperFilter != null) {
                    EmptyList empty = EmptyList.INSTANCE;
                    searchResult = new SearchResult(newspaperFilter, items, empty, empty, empty, null, null, 480);
                }
            }
            stateLiveData.postValue(resource2.withData(searchResult));
        }
    }
}
