package app.openflow;

import android.app.Activity;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicense;
import com.evsanor.pressreader.android.core.catalog.books.model.BookRenewLicenseMessage;

import accounts.ActionConsumer;
import app.core.ServiceManager;
import app.di2.AppContainer;
import app.download.Issue;
import app.download2.BookItem;
import app.library2.BooksRepository;
import app.mylibrary.MyLibraryItemDbAdapter;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Opens an e-book from the catalog or My Library: gets the content licence for it (the stored one
 * while it is valid, else a renewed or a new one, see BookAccessMapper), keeps the book's library
 * item in step with the licence, and starts the reader. A failure goes to the book error dialogs.
 */
public class OpenBookHelper {
    public final BooksRepository booksRepository;
    public final ServiceManager serviceManager;

    /** A licence and the message of its renewal, if any, to show before the book opens. */
    public static final class LicenseWithMessage {
        public final License license;
        public final BookRenewLicenseMessage message;

        public LicenseWithMessage(License license, BookRenewLicenseMessage message) {
            this.license = license;
            this.message = message;
        }
    }

    /** The library item of a book and its licence. */
    public static final class BookItemLicense {
        public final BookItem item;
        public final LicenseWithMessage licenseWithMessage;

        public BookItemLicense(BookItem item, LicenseWithMessage licenseWithMessage) {
            this.item = item;
            this.licenseWithMessage = licenseWithMessage;
        }
    }

    /** The outcome of a licence request for a book. */
    public static class Result {
        public final License license;
        public final BookRenewLicenseMessage message;

        public Result(License license, BookRenewLicenseMessage message) {
            this.license = license;
            this.message = message;
        }
    }

    public static final class LicenseResult extends Result {
        public LicenseResult(License license, BookRenewLicenseMessage message) {
            super(license, message);
        }
    }

    /** What the book details open with: the book, its library item and the renewal answer. */
    public static class Details {
        public final Book book;
        public final BookItem bookItem;
        public final BookRenewLicense bookInfo;

        public Details(Book book, BookItem bookItem, BookRenewLicense bookInfo) {
            this.book = book;
            this.bookItem = bookItem;
            this.bookInfo = bookInfo;
        }
    }

    public static final class OpenBookDetails extends Details {
        public OpenBookDetails(Book book, BookItem bookItem, BookRenewLicense bookInfo) {
            super(book, bookItem, bookInfo);
        }
    }

    public OpenBookHelper(BooksRepository booksRepository, ServiceManager serviceManager) {
        this.booksRepository = booksRepository;
        this.serviceManager = serviceManager;
    }

    /** The book's item in My Library, or null. */
    public final BookItem findLibraryItem(Book book) {
        for (Issue item : AppContainer.getInstance().getAccountService().getItemsCopy()) {
            if (item instanceof BookItem && item.getIssueKey().equals(book.getIssueKey())) {
                return (BookItem) item;
            }
        }
        return null;
    }

    public final BookItem findBookItem(Book book) {
        return findLibraryItem(book);
    }

    /** The licence the server holds for the item's book (a stored one is preferred). */
    public final Single<LicenseWithMessage> fetchLicense(BookItem item) {
        return booksRepository.getContentLicense(item.book, true).map(LicenseWrapper.INSTANCE);
    }

    public final Single<LicenseWithMessage> acquireLicense(Book book) {
        return booksRepository.getContentLicense(book, false).map(LicenseWrapper.INSTANCE);
    }

    public final Single<LicenseWithMessage> renewLicense(BookItem item, BookRenewLicenseMessage message) {
        return booksRepository.renewLicense(item.book)
                .map(renewal -> new LicenseWithMessage(renewal.license, renewal.message != null ? renewal.message : message));
    }

    public final Single<Book> fetchBook(String bookId, boolean preferLocal) {
        Book book = new Book();
        book.id = bookId;
        return booksRepository.fetchBook(book);
    }

    /** The licence of a returned book is dropped; the item stays in the library as revoked. */
    public final void revokeLicense(Book book) {
        BookItem item = findLibraryItem(book);
        if (item != null) {
            item.revoked = true;
            item.setLicense(null);
            MyLibraryItemDbAdapter.updateItem(item);
        }
    }

    public final void applyLicense(BookItem item, License license, boolean allowRevoked) {
        item.setLicense(license);
        item.revoked = item.revoked && allowRevoked;
    }

    /** Chooses where the item's files go before it is stored. */
    public final void prepare(BookItem item) {
        item.chooseCacheDir();
    }

    /** Gets the licence, then lets onOpened start the reader; errors go to the book dialogs. */
    public final void openBook(Book book, boolean sample, Activity activity, RouterFragment router,
                               Function1<Object, ?> onOpened, CompositeDisposable disposables) {
        disposables.add(Single.just(book)
                .flatMap(new BookAccessMapper(this, sample))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onOpened.invoke(result), new ActionConsumer(this, activity, router, 2)));
    }

    public final void openBook(Book book, Activity activity, RouterFragment router, CompositeDisposable disposables) {
        openBook(book, false, activity, router, result -> {
            BookItem item = findLibraryItem(book);
            if (item != null) {
                new StartReaderIntentHandler(item, activity).invoke(result);
            }
            return Unit.INSTANCE;
        }, disposables);
    }

    /** Opens a library book with a licence just received, in the given mode. */
    public final void openBook(BookItem item, License license, int openMode) {
        applyLicense(item, license, false);
        MyLibraryItemDbAdapter.updateItem(item);
        android.content.Intent intent = AppContainer.getInstance().getPreferenceManager().createIntent(item.bookId, item.title);
        intent.putExtra("open_mode", openMode);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContainer.getInstance().appContext.startActivity(intent);
    }

    /** A book just fetched: its library item opens in the reader with the licence it holds (nothing without one). */
    public final void handleBook(Book book) {
        BookItem item = findLibraryItem(book);
        if (item != null && item.license != null) {
            openBook(item, item.license, 0);
        }
    }
}
