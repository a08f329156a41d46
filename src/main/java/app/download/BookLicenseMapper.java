package app.download;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;

import app.mylibrary.MyLibraryItemDbAdapter;
import app.download2.BookItem;
import app.di2.AppContainer;
import io.reactivex.functions.Function;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import app.openflow.OpenBookHelper;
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
                OpenBookHelper helper = (OpenBookHelper) obj2;
                Pair pair = (Pair) obj;
                Book book = (Book) pair.getFirst();
                OpenBookHelper.LicenseResult result = (OpenBookHelper.LicenseResult) pair.getSecond();
                License license = result.license;
                // Reuse the stored item when there is one, otherwise create and register a new one
                BookItem bookItem = helper.findBookItem(book);
                // Existing item: license applied before prepare, then saved in
                // the library table.
                if (bookItem != null) {
                    helper.applyLicense(bookItem, license, this.enabled);
                    helper.prepare(bookItem);
                    MyLibraryItemDbAdapter.updateItem(bookItem);
                }
                // Only one branch runs, since the first leaves bookItem non-null. A new item is stored
                // after prepare and then added to My Library.
                if (bookItem == null) {
                    bookItem = new BookItem(book, license);
                    helper.applyLicense(bookItem, license, this.enabled);
                    helper.prepare(bookItem);
                    bookItem.issueId = MyLibraryItemDbAdapter.insertItem(bookItem);
                    AppContainer.getInstance().getAccountService().addItem(bookItem);
                }
                return Single.just(new OpenBookHelper.BookItemLicense(bookItem, new OpenBookHelper.LicenseWithMessage(result.license, result.message)));
        }
    }

    public BookLicenseMapper(Object obj, boolean z, int i) {
        this.kind = i;
        this.target = obj;
        this.enabled = z;
    }
}
