package app.books;

/**
 * The app's books state as the container holds it: the server refused a book download because the
 * account reached its downloading limit (HTTP 429, BookDownloadingLimitException). The book flows'
 * error handler tells it so; the flag stays until the app restarts.
 */
public final class BookService {
    private volatile boolean downloadingLimitReached;

    public void onDownloadingLimitReached() {
        downloadingLimitReached = true;
    }
}
