/*
 * Maps a search Resource into one carrying a SearchResult for the search screen. For a
 * FeaturedByHotSpot search with no query, country, category, language or region, the featured
 * documents held by FeaturedViewModel become hub views. They are placed ahead of the newspaper
 * items that outer.buildItems makes from the response. The section list is the country of
 * outer.filter when set, else the response's countries, while the mode check reads the filter of
 * outer.bookSearcher.
 */
package app.home2;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.FeaturedDocument;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.HubItemViewKt;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import app.catalog.FeaturedViewModel;
import app.core.Resource;
import catalog.Country;
import app.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import androidx.arch.core.util.Function;

import kotlin.collections.CollectionsKt;

public final class ResultMapper<I, O> implements Function {
    public final SearchViewModel outer;

    @Override
    public final Object apply(Object value) {
        Resource result = (Resource) value;
        List newspapers = new ArrayList();
        NewspaperFilter filter = this.outer.bookSearcher.filter;
        List sections = null;
        Object data = null;
        // Featured documents lead the list only for an unfiltered hot spot search
        if (filter.mode == NewspaperFilter.Mode.FeaturedByHotSpot &&
                (((filter.query != null) || (filter.country != null) || (filter.category != null) || (filter.language != null) || (filter.region != null)) ? true : false) == false) {
            Iterable documents = FeaturedViewModel.documents;
            List featured;
            if (documents != null) {
                // Presized to the collection's size, or 10 when the iterable is not a collection.
                Collection items = new ArrayList(CollectionsKt.collectionSizeOrDefault(documents, 10));

                Iterator iterator = documents.iterator();
                while (iterator.hasNext()) {
                    Document it = (Document) iterator.next();
                    FeaturedDocument featuredContentDocument = HubItemViewKt.toFeaturedDocument(it);
                    HubItem.FeaturedDocumentItem item = new HubItem.FeaturedDocumentItem(featuredContentDocument);

                    items.add(new HubItemView.FeaturedContentDocument(item));
                }

                featured = (List) items;
            } else {
                featured = null;
            }

            // With no featured documents the prefix is an empty list rather than null.
            if (featured == null) {
                featured = new ArrayList();
            }

            newspapers.addAll(featured);
        }

        // Without a result, null is returned; without a response, data stays null and the Resource
        // is returned carrying null.
        if (result != null) {
            PublicationsSearchResult response = (PublicationsSearchResult) result.getData();
            if (response != null) {
                NewspaperFilter currentFilter = this.outer.filter;
                Country country;
                if (currentFilter != null) {
                    country = currentFilter.country;
                } else {
                    country = null;
                }

                // A country chosen on the outer filter becomes the only section and takes
                // precedence over the response's country list.
                if (country != null) {
                    sections = CollectionUtils.listOf(country);
                    data = sections;
                }
                NewspaperFilter responseFilter = response.getFilter();
                // Featured views come first, followed by the newspaper items built from the
                // response.
                List items = CollectionsKt.plus((Collection) newspapers, (Iterable) this.outer.buildItems(response.getNewspapers()));
                if (data == null) {
                    sections = response.getCountries();
                    data = sections;
                }
                // Replaces data with the full result, keeping the sections chosen above.
                data = new SearchResult(responseFilter, items, sections, response.getCategories(), response.getLanguages(), response.getRegions(), response.getCustomCategories(), 384);
            }
        }

        return result != null ? result.withData(data) : null;
    }

    public ResultMapper(SearchViewModel outer) {
        this.outer = outer;
    }
}
