/*
 * ViewModel holding a BooksRepository and a CompositeDisposable that collects its Rx
 * subscriptions; these subscriptions are released when the ViewModel is cleared.
 */
package app.ui.books;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.library2.BooksRepository;
import app.openflow.OpenBookHelper;
import app.tracking.AnalyticsService;

import io.reactivex.disposables.CompositeDisposable;

public final class BooksViewModel extends ViewModel {

    public final BooksRepository booksRepository;
    public final CompositeDisposable compositeDisposable;

    public BooksViewModel(BooksRepository booksRepository, OpenBookHelper openBookHelper, AnalyticsService analyticsService) {
        this.booksRepository = booksRepository;

        // Initialisieren Sie compositeDisposable im Konstruktor
        compositeDisposable = new CompositeDisposable();

        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
    }

    @Override
    public final void onCleared() {
        // clear disposes every added subscription but leaves the composite usable, unlike dispose,
        // which would refuse later additions.
        compositeDisposable.clear();
    }
}
