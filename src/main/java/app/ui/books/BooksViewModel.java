package app.ui.books;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.library2.BooksRepository;
import app.openflow.OpenBookHelper;
import app.tracking.AnalyticsService;

import to.a_2;

public final class BooksViewModel extends ViewModel {

    public final BooksRepository booksRepository;
    public final a_2 compositeDisposable;

    /**
     * Parameter order must match BooksViewModelFactory.get, which passes repository, open-book
     * helper and analytics by position.
     */
    public BooksViewModel(BooksRepository booksRepository, OpenBookHelper openBookHelper, AnalyticsService analyticsService) {
        this.booksRepository = booksRepository;

        // Initialisieren Sie compositeDisposable im Konstruktor
        compositeDisposable = new a_2();

        new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
    }

    /**
     * compositeDisposable belongs to this instance alone, so clearing touches nothing shared with
     * other models.
     */
    @Override
    public final void onCleared() {
        compositeDisposable.d();
    }
}
