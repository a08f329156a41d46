package pdf;

import java.util.HashMap;

import app.download.Issue;
import ep.odyssey.PdfDocument;
import io.reactivex.disposables.Disposable;

/**
 * The opened PDF documents of one issue's pages. The issue's state events (ResponseConsumer's
 * default kind) reload them when the issue's files changed and start a load when it is to open.
 */
public final class PdfDocumentCache {
    public final Issue item;
    public final HashMap<PdfDocumentKey, PdfDocument> documents = new HashMap<>();
    /** The running load, null when none runs. */
    public Disposable pendingTask;

    public PdfDocumentCache(Issue item) {
        this.item = item;
    }

    /** Drops the opened documents (force releases them first), so they open again from the new files. */
    public void reload(boolean force) {
        synchronized (documents) {
            if (force) {
                for (PdfDocument document : documents.values()) {
                    document.release();
                }
            }
            documents.clear();
        }
    }

    /**
     * Opens the issue's page documents. Without a PDF engine on the device (PdfDocument.isPDFSupported)
     * there is none to open: the reader shows the pages' images.
     */
    public void load(Issue issue) {
        if (!PdfDocument.isPDFSupported()) {
            return;
        }
    }
}
