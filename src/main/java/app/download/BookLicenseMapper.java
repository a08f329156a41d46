package app.download;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import bookfiles.BookItemStore;
import app.download2.BookItem;
import app.di2.AppContainer;
import ep.MappedValueSource;
import io.reactivex.functions.Function;
import mappers.LicenseMappers;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import reactive.ValueSource;
import reader.New_BookReaderHelper;
import kotlin.Pair;

/**
 * Kind 0 turns a Service into a background job; any other kind turns a (Book, LicenseResult) pair
 * into a value source for a BookItem. enabled is passed through in both.
 */
public final class BookLicenseMapper implements Function {
    public final boolean enabled;
    public final int kind;
    public final Object target;

    @Override
    public final Object apply(Object obj) {
        Object obj2 = this.target;
        switch (this.kind) {
            case 0:
                MyLibraryCatalog catalog = (MyLibraryCatalog) obj2;
                Service service = (Service) obj;
                PurchaseRunnable task = new PurchaseRunnable(catalog, service, this.enabled, 0);
                // Runs in the background; a failed sync ends the job quietly.
                Completable job = Completable.fromAction(task).subscribeOn(Schedulers.io());
                return job.onErrorComplete();
            default:
                New_BookReaderHelper helper = (New_BookReaderHelper) obj2;
                Pair pair = (Pair) obj;
                Book book = (Book) pair.getFirst();
                New_BookReaderHelper.LicenseResult result = (New_BookReaderHelper.LicenseResult) pair.getSecond();
                License license = result.license;
                // Reuse the stored item when there is one, otherwise create and register a new one
                BookItem bookItem = helper.findBookItem(book);
                // Existing item: license applied before prepare, then saved with
                // BookItemStore.update.
                if (bookItem != null) {
                    helper.applyLicense(bookItem, license, this.enabled);
                    helper.prepare(bookItem);
                    BookItemStore.update(bookItem);
                }
                // Only one branch runs, since the first leaves bookItem non-null. A new item loads
                // its data after prepare and is then added to the repository.
                if (bookItem == null) {
                    bookItem = new BookItem(book, license);
                    helper.applyLicense(bookItem, license, this.enabled);
                    helper.prepare(bookItem);
                    bookItem.data = BookItemStore.load(bookItem);
                    AppContainer.get().getBookRepository().add(bookItem);
                }
                ValueSource valueSource = ValueSource.of(bookItem);
                LicenseMappers mapper = new LicenseMappers(result, 2);
                return new MappedValueSource<>(valueSource, mapper);
        }
    }

    public BookLicenseMapper(Object obj, boolean z, int i) {
        this.kind = i;
        this.target = obj;
        this.enabled = z;
    }
}
