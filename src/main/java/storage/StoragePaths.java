package storage;

import java.io.File;

import app.core.StorageUtils;
import app.library.LibraryItem;
import books.BookLibraryItem;

/** Where the library's items keep their files on the device. */
public final class StoragePaths {

    private StoragePaths() {
    }

    /** A book's file lies in the "books" folder under its cid. */
    public static String pathFor(LibraryItem item) {
        String name = item instanceof BookLibraryItem ? ((BookLibraryItem) item).book.cid : String.valueOf(item.hashCode());
        return new File(StorageUtils.getSubdirectory("books"), name).getAbsolutePath();
    }
}
