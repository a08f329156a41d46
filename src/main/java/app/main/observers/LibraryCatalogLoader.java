package app.main.observers;

import com.evsanor.pressreader.android.oem.Main;

import app.download.MyLibraryCatalog;

import java.util.concurrent.Callable;

/**
 * Refreshes Main's library catalog with false when called; the return value is always kotlin.Unit.INSTANCE,
 * never catalog data.
 */
public final class LibraryCatalogLoader implements Callable {
    public final Main activity;

    public LibraryCatalogLoader(Main main) {
        this.activity = main;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        Main main = this.activity;
        MyLibraryCatalog myLibraryCatalog = main.myLibraryCatalog;
        myLibraryCatalog.refresh(false);
        main.userSettings.setLibraryLoaded(true);
        return kotlin.Unit.INSTANCE;
    }
}
