/*
 * Holds two RxJava mapping functions, chosen by index. Index 0 runs one PublicationLoader for a
 * MigrationContext and turns its errors into completion. Any other index turns a newspaper list
 * into a PublicationsSearchResult for SearchViewModel. It adds the category, location and language
 * facets the view model asks for, region choices under a selected country, all locations when
 * configured, and matching featured documents in hot-spot mode.
 */
package app.publications.migration;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.Document;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.model.Region;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import kotlin.jvm.internal.Intrinsics;

import catalog.Country;
import catalog.Category;
import catalog.FilterFactory;
import catalog.Publication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.di2.AppContainer;

import app.catalog.FeaturedViewModel;
import app.catalog.SearchViewModel;

import app.core.Resource;

import kotlin.text.StringsKt;

import kotlin.collections.EmptyList;

import io.reactivex.functions.Function;


public final class SearchResultBuilder implements Function {
    public final int index;
    public final Object first;
    public final Object second;

    public SearchResultBuilder(Object obj, Object obj2, int i) {
        this.index = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.index) {
            case 0:
                String fromString = (String) this.first;
                MigrationContext migrationContext = (MigrationContext) this.second;
                PublicationLoader publicationLoader = (PublicationLoader) obj;
                Intrinsics.checkNotNullParameter(fromString, "$fromString");
                Intrinsics.checkNotNullParameter(migrationContext, "this$0");
                Intrinsics.checkNotNullParameter(publicationLoader, "it");
                // getTo throws if the context has no target yet.
                io.reactivex.Completable completable = publicationLoader.loadPublications(fromString, migrationContext.getTo());
                Objects.requireNonNull(completable);
                // onErrorComplete turns a failed load into plain completion, so the error never
                // reaches downstream subscribers.
                return completable.onErrorComplete();
            default:
                SearchViewModel searchViewModel = (SearchViewModel) this.first;
                NewspaperFilter newspaperFilter = (NewspaperFilter) this.second;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                Intrinsics.checkNotNullParameter(newspaperFilter, "$filter");
                Intrinsics.checkNotNullParameter(list, "newspapers");
                // Each facet is fetched only when its flag is set on the view model; otherwise an
                // empty list is passed.
                List categories = searchViewModel.loadCategories ? searchViewModel.getCatalog().getCategories(newspaperFilter) : EmptyList.INSTANCE;
                List locations = searchViewModel.loadLocations ? searchViewModel.getCatalog().getLocations(newspaperFilter, false, false) : EmptyList.INSTANCE;
                List languages = searchViewModel.loadLanguages ? searchViewModel.getCatalog().getLanguages(newspaperFilter) : EmptyList.INSTANCE;
                RegionsInfo regionsInfo;
                // Regions need both the flag and a selected country; otherwise regionsInfo stays
                // null.
                if (searchViewModel.loadRegions && newspaperFilter.country != null) {
                    List<Category> regions = AppContainer.getInstance().getCatalog().getLocations(newspaperFilter, true, false);
                    // The cast requires getLocations to return an ArrayList, or a
                    // ClassCastException is thrown.
                    ArrayList<Category> regionList = (ArrayList) regions;
                    NewspaperFilter regionFilter;
                    // A single region is opened directly to list its own sub-regions.
                    if (regionList.size() == 1 && newspaperFilter.region == null) {
                        // The clone leaves the caller's filter unchanged. For a country with one
                        // top region R and no region chosen, regions become R's sub-regions and
                        // regionFilter points at R.
                        regionFilter = newspaperFilter.clone();
                        regionFilter.region = regionList.get(0);
                        regions = AppContainer.getInstance().getCatalog().getLocations(regionFilter, true, false);
                    } else {
                        regionFilter = newspaperFilter;
                    }
                    // Fewer than two regions, even after descending into a single region, leave
                    // regionsInfo null.
                    if (regions.size() > 1) {
                        Category selected = regionFilter.region;
                        String title;
                        // The title is the selected region's name, else the country's name, else
                        // an empty string. A selected region with a null name also falls back to
                        // the country.
                        if (selected == null || (title = selected.name) == null) {
                            Country country = regionFilter.country;
                            if (country != null) {
                                title = country.name;
                            } else {
                                title = null;
                            }
                            if (title == null) {
                                title = "";
                            }
                        }
                        ArrayList<Region> regionItems = new ArrayList<>();
                        for (Category region : regions) {
                            // Each item gets its own clone, so items never share a filter. A
                            // region with slug north gets the id region.north and takes the
                            // parent's name as parentName.
                            NewspaperFilter itemFilter = regionFilter.clone();
                            itemFilter.region = region;
                            itemFilter.setName(region.name);
                            itemFilter.parentName = regionFilter.name;
                            itemFilter.setId("region." + region.slug);
                            regionItems.add(new Region(region.name, region.id, itemFilter));
                        }
                        regionsInfo = new RegionsInfo(title, regionItems);
                    } else {
                        regionsInfo = null;
                    }
                } else {
                    regionsInfo = null;
                }
                // The full location list is loaded only when the app configuration enables
                // showAllLocations.
                List allLocations = AppContainer.getInstance().getAppConfiguration().catalog.showAllLocations ? searchViewModel.getCatalog().getLocations(newspaperFilter, false, true) : EmptyList.INSTANCE;
                ArrayList results = new ArrayList<>();
                // Sorted catalog items always come first; featured documents are appended after
                // them.
                results.addAll(FilterFactory.sortCatalogItems(list, newspaperFilter.sortOrder, newspaperFilter.featuredCids));
                // In hot-spot mode, documents whose title contains the query, ignoring case, are
                // added as publications. For the query times, the title The Times Daily matches.
                if (newspaperFilter.mode == NewspaperFilter.Mode.FeaturedByHotSpot) {
                    // Throws NullPointerException if the view model has no featuredViewModel.
                    Objects.requireNonNull(searchViewModel.featuredViewModel);
                    String query = newspaperFilter.query;
                    Iterable documents;
                    // A null query adds no documents, and so does an unset documents list.
                    if (query == null) {
                        documents = EmptyList.INSTANCE;
                    } else {
                        Iterable allDocuments = FeaturedViewModel.documents;
                        if (allDocuments != null) {
                            ArrayList matching = new ArrayList<>();
                            for (Object item : allDocuments) {
                                if (StringsKt.contains(((Document) item).getTitle(), query, true)) {
                                    matching.add(item);
                                }
                            }
                            documents = matching;
                        } else {
                            documents = null;
                        }
                    }
                    if (documents != null) {
                        // Iterates over a copy of the matches.
                        for (Iterator iterator = kotlin.collections.CollectionsKt.toList(documents).iterator(); iterator.hasNext();) {
                            Document document = (Document) iterator.next();
                            results.add(Publication.fromDocument(document));
                        }
                    }
                }
                // The result carries the original filter, not the region filter, with the merged
                // list wrapped as a successful Resource.
                return new PublicationsSearchResult(newspaperFilter, new Resource.Success(results, false), categories, locations, languages, regionsInfo, allLocations);
        }
    }
}
