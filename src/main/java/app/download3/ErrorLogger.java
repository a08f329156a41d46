/*
 * Reactive error consumer whose kind picks how the Throwable is logged. Kinds 0 and 1 tag it
 * DownloadService or MyLibraryController, and other kinds log it with the message openArticle.
 */
package app.download3;

import io.reactivex.functions.Consumer;
import logging.Logger2;

public final class ErrorLogger implements Consumer {
    public static final ErrorLogger DOWNLOAD_SERVICE_LOGGER = new ErrorLogger(0);
    public static final ErrorLogger LIBRARY_LOGGER = new ErrorLogger(1);
    public static final ErrorLogger ARTICLE_LOGGER = new ErrorLogger(2);

    public final int kind;

    public ErrorLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object p1) {
        switch (kind) {
            case 0: {
                Throwable error = (Throwable) p1;
                Logger2.Tree tree = Logger2.tree;
                tree.tag("DownloadService");
                tree.error(error);
                break;
            }
            case 1: {
                Throwable error = (Throwable) p1;
                Logger2.Tree tree = Logger2.tree;
                tree.tag("MyLibraryController");
                tree.error(error);
                break;
            }
            // Kind 2 and any other value land here; the context goes in as a message instead of a
            // tag.
            default: {
                Throwable error = (Throwable) p1;
                Logger2.tree.errorWithMessage(error, "openArticle");
            }
        }
    }
}
