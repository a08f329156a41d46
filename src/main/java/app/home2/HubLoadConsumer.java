/*
 * RxJava Consumer whose accept runs one of two jobs chosen by kind, with first and second holding
 * that job's captured values. Kind 0 takes a Throwable, reverts a PublicationViewModel's favorite
 * status for a Publication, and posts a server error message. Any other kind takes a
 * BookPagedResult and merges it into the Books sections of a hub section list. It then posts the
 * merged list as a success state to PublicationsHubViewModel.
 */
package app.home2;

import catalog.FilterFactory;
import catalog.Publication;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import app.core.Resource;

import io.reactivex.functions.Consumer;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class HubLoadConsumer implements Consumer {
    public final int kind;
    public final Object second;
    public final Object first;

    public HubLoadConsumer(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object obj) {
        // kind 0 restores the favorite state after a failed update, any other kind appends a loaded page of books
        int kind = this.kind;
        if (kind != 0) {
            List<HubItemView> sections = (List) this.first;
            PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) this.second;
            BookPagedResult bookPagedResult = (BookPagedResult) obj;
            Intrinsics.checkNotNullParameter(sections, "$sections");
            Intrinsics.checkNotNullParameter(publicationsHubViewModel, "this$0");
            // Builds a new list so the old sections list is left untouched; non-Books sections are
            // carried over unchanged and keep their position.
            ArrayList updatedSections = new ArrayList(CollectionsKt.collectionSizeOrDefault(sections, 10));
            for (HubItemView hubItemView : sections) {
                if (hubItemView instanceof HubItemView.Books) {
                    boolean hasMore = bookPagedResult.nextPageKey != null;
                    Iterable items = hubItemView.getItems();
                    // Only SingleBook items survive from the old section, which drops a trailing
                    // Loader placeholder before the new page is appended.
                    ArrayList singleBooks = new ArrayList();
                    for (Object next : items) {
                        if (next instanceof HubItem.SingleBook) {
                            singleBooks.add(next);
                        }
                    }
                    Iterable books = bookPagedResult.getBooks();
                    ArrayList newBooks = new ArrayList(CollectionsKt.collectionSizeOrDefault(books, 10));
                    for (Book book : (Iterable<Book>) books) {
                        newBooks.add(new HubItem.SingleBook(book));
                    }
                    // Example: old items [A, B, Loader] plus page [C] with a null nextPageKey give
                    // [A, B, C]; with a non-null key they give [A, B, C, Loader].
                    List mergedItems = CollectionsKt.plus(CollectionsKt.plus(singleBooks, newBooks), hasMore ? CollectionsKt.listOf(HubItem.Loader.INSTANCE) : EmptyList.INSTANCE);
                    // The rebuilt section keeps the old standout and stores the new nextPageKey
                    // for the next page request.
                    hubItemView = new HubItemView.Books(mergedItems, FilterFactory.createBooksFilter(null, 3), bookPagedResult.nextPageKey, ((HubItemView.Books) hubItemView).getStandout());
                }
                updatedSections.add(hubItemView);
            }
            // setValue must run on the main thread.
            publicationsHubViewModel.resultState.setValue(new Resource.SuccessState(updatedSections, false));
            return;
        }
        PublicationViewModel publicationViewModel = (PublicationViewModel) this.first;
        Publication publication = (Publication) this.second;
        Throwable error = (Throwable) obj;
        Intrinsics.checkNotNullParameter(publicationViewModel, "this$0");
        Intrinsics.checkNotNullParameter(publication, "$newspaper");
        String title = publication.title;
        // A null title becomes an empty string before the status is posted.
        if (title == null) {
            title = "";
        }
        // false here marks the failed path; FavoriteUpdateTask posts the same fields with true.
        publicationViewModel.favoriteStatus.setValue(new FavoriteStatus(publication.favorite, title, false));
        publicationViewModel.errorMessage.setValue(publicationViewModel.resourcesManager.getStringResource(R.string.error_contacting_server));
    }
}
