package app.download;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import bookfiles.BookItemStore;
import app.download2.BookItem;
import app.di2.AppContainer;
import ep.MappedValueSource;
import functions.Function;
import jobs.ActionJob;
import jobs.SilentJob;
import mappers.LicenseMappers;
import reactive.Job;
import reactive.ValueSource;
import reader.New_BookReaderHelper;
import tuples.Pair;
import workers.Workers;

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
                MyLibraryTask task = new MyLibraryTask(catalog, service, this.enabled, 0);
                // Runs on Workers.BACKGROUND, wrapped in SilentJob.
                Job job = new ActionJob(task).runOn(Workers.BACKGROUND);
                return new SilentJob(job);
            default:
                New_BookReaderHelper helper = (New_BookReaderHelper) obj2;
                Pair pair = (Pair) obj;
                Book book = (Book) pair.first;
                New_BookReaderHelper.LicenseResult result = (New_BookReaderHelper.LicenseResult) pair.second;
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
