/*
 * Turns a list of search items into a search result that keeps the given publications first and
 * appends newly found ones. Each item id is looked up in the view model's lazily obtained
 * newspaper provider. Ids with no publication are dropped, as are publications already in the
 * given list.
 */
package app.catalog;

import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import catalog.Publication;
import database.NewspaperProvider;
import app.core.Resource;
import search.SearchItem;

public final class FeaturedMergeMapper implements io.reactivex.functions.Function {
    public final List emptyCatalog;
    public final PublicationsSearchViewModel viewModel;

    @Override
    public final Object apply(Object obj) {
        List list = this.emptyCatalog;
        PublicationsSearchViewModel publicationsSearchViewModel = this.viewModel;
        List searchItems = (List) obj;
        ArrayList<Publication> arrayList = new ArrayList();
        Iterator it = searchItems.iterator();
        while (it.hasNext()) {
            SearchItem searchItem = (SearchItem) it.next();
            Publication publication = ((NewspaperProvider) publicationsSearchViewModel.libraryProvider.getValue()).findPublication(null, searchItem.id);
            if (publication != null) {
                arrayList.add(publication);
            }
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object obj2 : arrayList) {
            // Membership uses Publication.equals, and duplicates among the found publications are
            // kept; given [A, B] and found [B, C], the result is [A, B, C].
            if (!list.contains((Publication) obj2)) {
                arrayList2.add(obj2);
            }
        }
        ArrayList arrayList3 = new ArrayList();
        arrayList3.addAll(list);
        arrayList3.addAll(arrayList2);
        kotlin.collections.EmptyList emptyList = kotlin.collections.EmptyList.INSTANCE;
        // Uses the view model's filter as it is when apply runs, unlike PublicationsFilterMapper,
        // which keeps the filter given at construction; the three other lists are empty.
        return new PublicationsSearchResult(publicationsSearchViewModel.filter, new Resource.SuccessState(arrayList3, false), emptyList, emptyList, emptyList, null, null);
    }

    public FeaturedMergeMapper(List emptyCatalog, PublicationsSearchViewModel publicationsSearchViewModel) {
        this.emptyCatalog = emptyCatalog;
        this.viewModel = publicationsSearchViewModel;
    }
}
