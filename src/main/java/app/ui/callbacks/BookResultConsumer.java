/*
 * Consumer with two behaviours chosen by mode, each casting its three captured objects to its own
 * types. Mode 0 receives a list and refreshes the header cell at adapter position 0 through the
 * fragment's adapter. Any other mode receives a page of book search results and turns it into a
 * SearchResult posted to the search view model's LiveData. In that branch the page's books become
 * hub items, and the language and category filters come from the response aggregates on the first
 * page or are carried over from the previous result on later pages. The next page key is then
 * stored for the following request.
 */
package app.ui.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookCategory;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.core.catalog.books.model.PagedResultMetadata;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchAggregatesCategoryDataResponse;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchAggregatesCategoryResponse;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchAggregatesLanguageDataResponse;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchAggregatesLanguageResponse;
import com.evsanor.pressreader.android.core.catalog.books.model.search.BookSearchAggregatesResponse;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import java.util.ArrayList;
import java.util.List;

import app.core.Resource;
import app.feed.holders.BaseCellHolder;
import app.home2.SearchViewModel;
import app.home2.SearchResult;
import catalog.CategoryFilter;
import io.reactivex.functions.Consumer;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class BookResultConsumer implements Consumer {
    /**
     * Selects the branch in accept: 0 is the library header refresh, and every other value is the
     * book search page handler.
     */
    public final int mode;

    /**
     * The three objects are only cast inside accept, so callers must pass them in the order and
     * types the chosen branch expects.
     */
    public BookResultConsumer(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                // Mode 0 casts first to the RecyclerView, second to the adapter and third to the
                // owning fragment; the incoming list itself is not read.
                RecyclerView recyclerView = (RecyclerView) this.first;
                MyLibraryFragment.LibraryAdapter libraryAdapter = (MyLibraryFragment.LibraryAdapter) this.second;
                MyLibraryFragment myLibraryFragment = (MyLibraryFragment) this.third;
                List list = (List) obj;
                int scrollStart = MyLibraryFragment.SCROLL_START;
                Intrinsics.checkNotNullParameter(recyclerView, "$recycler_view");
                Intrinsics.checkNotNullParameter(libraryAdapter, "$this_apply");
                Intrinsics.checkNotNullParameter(myLibraryFragment, "this$0");
                // findViewHolderForAdapterPosition returns null when position 0 is not laid out,
                // and then nothing is refreshed.
                RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                if (holder != null) {
                    // The header is updated through the fragment's current adapter rather than the
                    // captured one, and only if the fragment has one.
                    MyLibraryFragment.LibraryAdapter fragmentAdapter = myLibraryFragment.adapter;
                    if (fragmentAdapter != null) {
                        fragmentAdapter.updateHeader((BaseCellHolder) holder);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Here first is the page key this request was made with, second is the view
                // model's previous resource and third is the view model; a null page key marks the
                // first page.
                String pageKey = (String) this.first;
                Resource resource = (Resource) this.second;
                SearchViewModel searchViewModel = (SearchViewModel) this.third;
                BookPagedResult bookPagedResult = (BookPagedResult) obj;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                // A non-null nextPageKey means more pages exist, and that decides whether a loader
                // item is appended.
                int hasMore = bookPagedResult.nextPageKey != null ? 1 : 0;
                Iterable books = bookPagedResult.getBooks();
                // collectionSizeOrDefault gives the collection's size when books is a Collection
                // and 10 otherwise; it only sets the initial capacity.
                int bookCount = CollectionsKt.collectionSizeOrDefault(books, 10);
                ArrayList bookItems = new ArrayList<>(bookCount);
                for (Book book : (Iterable<Book>) books) {
                    // Each book is wrapped twice, first as a SingleBook hub item and then as a
                    // Book view item, keeping the page's order.
                    HubItem.SingleBook singleBook = new HubItem.SingleBook(book);
                    bookItems.add(new HubItemView.Book(singleBook));
                }
                // a trailing loader item is shown while more pages are available
                List items = CollectionsKt.plus(bookItems, hasMore != 0 ? CollectionsKt.listOf(new HubItemView.Loader()) : EmptyList.INSTANCE);
                Resource.SuccessState successState = null;
                List languages;
                // Only the first page rebuilds the language filters from the response aggregates.
                if (pageKey == null) {
                    PagedResultMetadata metadata = bookPagedResult.metadata;
                    if (metadata != null) {
                        BookSearchAggregatesResponse aggregates = metadata.aggregates;
                        if (aggregates != null) {
                            List<BookSearchAggregatesLanguageResponse> languageResponses = aggregates.languages;
                            // A missing metadata, aggregates or languages list, or an empty list,
                            // falls back to EmptyList.INSTANCE.
                            if (languageResponses != null && !languageResponses.isEmpty()) {
                                int languageCount = CollectionsKt.collectionSizeOrDefault(languageResponses, 10);
                                ArrayList languageList = new ArrayList<>(languageCount);
                                languages = languageList;
                                for (BookSearchAggregatesLanguageResponse response : languageResponses) {
                                    Object companion = CategoryFilter.ALL;
                                    BookSearchAggregatesLanguageDataResponse data = response.data;
                                    String name = data.name;
                                    String code = data.code;
                                    int count = response.count;
                                    // Each aggregate becomes a CategoryFilter built from its data
                                    // name and code, and the aggregate count is set afterwards;
                                    // e.g. a response with count 12 yields a filter whose count is
                                    // 12.
                                    CategoryFilter languageFilter = new CategoryFilter(name, code);
                                    languageFilter.count = count;
                                    languageList.add(languageFilter);
                                }
                            } else {
                                languages = EmptyList.INSTANCE;
                            }
                        } else {
                            languages = EmptyList.INSTANCE;
                        }
                    } else {
                        languages = EmptyList.INSTANCE;
                    }
                } else {
                    // Later pages reuse the languages of the previous SuccessState, so the filter
                    // choices stay as the first page set them.
                    Resource.SuccessState previousState;
                    if (resource instanceof Resource.SuccessState) {
                        previousState = (Resource.SuccessState) resource;
                    } else {
                        previousState = null;
                    }
                    // A previous resource that is not a SuccessState, or one without data or
                    // languages, yields EmptyList.INSTANCE.
                    if (previousState != null) {
                        SearchResult previousResult = (SearchResult) previousState.data;
                        if (previousResult != null) {
                            languages = previousResult.languages;
                            if (languages == null) {
                                languages = EmptyList.INSTANCE;
                            }
                        } else {
                            languages = EmptyList.INSTANCE;
                        }
                    } else {
                        languages = EmptyList.INSTANCE;
                    }
                }
                List categories;
                // Categories follow the same rule as languages: they are rebuilt from the
                // aggregates on the first page and taken from the previous result otherwise.
                if (pageKey == null) {
                    PagedResultMetadata metadata = bookPagedResult.metadata;
                    if (metadata != null) {
                        BookSearchAggregatesResponse aggregates = metadata.aggregates;
                        if (aggregates != null) {
                            List<BookSearchAggregatesCategoryResponse> categoryResponses = aggregates.categories;
                            if (categoryResponses != null && !categoryResponses.isEmpty()) {
                                int categoryCount = CollectionsKt.collectionSizeOrDefault(categoryResponses, 10);
                                ArrayList categoryList = new ArrayList<>(categoryCount);
                                categories = categoryList;
                                // One BookCategory is made per response, in the aggregate's order.
                                for (BookSearchAggregatesCategoryResponse response : categoryResponses) {
                                    Integer id = response.data.id;
                                    BookSearchAggregatesCategoryDataResponse data = response.data;
                                    String name = data.name;
                                    String code = data.code;
                                    Integer count = response.count;
                                    categoryList.add(new BookCategory(id, name, code, count, null, 16, null));
                                }
                            } else {
                                categories = EmptyList.INSTANCE;
                            }
                        } else {
                            categories = EmptyList.INSTANCE;
                        }
                    } else {
                        categories = EmptyList.INSTANCE;
                    }
                } else {
                    // successState stays null unless the previous resource is a SuccessState.
                    if (resource instanceof Resource.SuccessState) {
                        successState = (Resource.SuccessState) resource;
                    }
                    if (successState != null) {
                        SearchResult previousResult = (SearchResult) successState.data;
                        if (previousResult != null) {
                            categories = previousResult.categories;
                            if (categories == null) {
                                categories = EmptyList.INSTANCE;
                            }
                        } else {
                            categories = EmptyList.INSTANCE;
                        }
                    } else {
                        categories = EmptyList.INSTANCE;
                    }
                }
                // Without a current filter no result is posted, but the next page key is still
                // stored below.
                NewspaperFilter newspaperFilter = searchViewModel.filter;
                if (newspaperFilter != null) {
                    EmptyList emptyList = EmptyList.INSTANCE;
                    // loadedCount is 0 for the first page and this page's book count for later
                    // ones; e.g. a second page of 20 books passes 20.
                    int loadedCount = pageKey == null ? 0 : bookPagedResult.getBooks().size();
                    // items holds only this page's books plus an optional trailing loader. Two
                    // list slots are filled with EmptyList.INSTANCE.
                    SearchResult searchResult = new SearchResult(newspaperFilter, items, emptyList, emptyList, languages, null, null, categories, loadedCount);
                    // LiveData.setValue requires the main thread, so this branch has to be invoked
                    // on it.
                    searchViewModel.resultsLiveData.setValue(new Resource.SuccessState<>(searchResult, false));
                }
                // lastQuery receives the next page key, which is null once the last page has
                // arrived.
                searchViewModel.lastQuery = bookPagedResult.nextPageKey;
                return;
        }
    }

    public final Object third;

    public final Object second;

    public final Object first;
}
