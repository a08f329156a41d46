/*
 * Maps search items to a search result for a fixed filter. Each item id is resolved through the
 * view model's newspaper provider, and ids with no matching publication are dropped. The remaining
 * publications keep their input order as the success data.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import catalog.Publication;
import database.NewspaperProvider;
import app.core.Resource;
import search.SearchItem;

public final class PublicationsFilterMapper implements io.reactivex.functions.Function {
    public final NewspaperFilter filter;
    public final PublicationsSearchViewModel viewModel;

    @Override
    public final Object apply(Object obj) {
        // The filter captured at construction is used, so a later change to the view model's
        // filter does not affect results from this mapper.
        NewspaperFilter newspaperFilter = this.filter;
        PublicationsSearchViewModel publicationsSearchViewModel = this.viewModel;
        List list = (List) obj;
        ArrayList<Publication> arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            SearchItem searchItem = (SearchItem) it.next();
            Publication publication = ((NewspaperProvider) publicationsSearchViewModel.libraryProvider.getValue()).findPublication(null, searchItem.id);
            if (publication != null) {
                arrayList.add(publication);
            }
        }
        // The result's three other lists are always the shared empty list, and its last two fields
        // are null.
        kotlin.collections.EmptyList emptyList = kotlin.collections.EmptyList.INSTANCE;
        return new PublicationsSearchResult(newspaperFilter, new Resource.SuccessState(arrayList, false), emptyList, emptyList, emptyList, null, null);
    }

    public PublicationsFilterMapper(NewspaperFilter newspaperFilter, PublicationsSearchViewModel publicationsSearchViewModel) {
        this.filter = newspaperFilter;
        this.viewModel = publicationsSearchViewModel;
    }
}
