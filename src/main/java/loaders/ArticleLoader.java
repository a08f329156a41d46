package loaders;

import android.util.SparseArray;

import app.download.Issue;
import ep.odyssey.PdfDocument;

/**
 * Holds the PDF documents of an issue's pages while a reader shows them. Without a PDF engine
 * (PdfDocument.isPDFSupported() is false) nothing loads: every page answers null and the reader
 * shows the downloaded page images instead.
 */
public class ArticleLoader {
    public final Issue issue;
    public final boolean preload;
    private final SparseArray<PdfDocument> documents = new SparseArray<>();
    private boolean released;

    public ArticleLoader(Issue issue, boolean preload) {
        this.issue = issue;
        this.preload = preload;
    }

    /** True when the issue has a PDF this loader can open. */
    public boolean isValid() {
        return !released && PdfDocument.isPDFSupported() && issue != null && issue.isPdfCached();
    }

    public PdfDocument getDocument(int page) {
        return getDocument(page, false);
    }

    public synchronized PdfDocument getDocument(int page, boolean load) {
        return released ? null : documents.get(page);
    }

    public PdfDocument getPdf(int page) {
        return getDocument(page);
    }

    public boolean hasPdf(int page) {
        return getDocument(page) != null;
    }

    public PdfDocument getLoadedPage(int page, boolean load) {
        return getDocument(page, load);
    }

    public PdfDocument findPage(int page, boolean load) {
        return getDocument(page, load);
    }

    public boolean isLoadedFor(int page) {
        return getDocument(page) != null;
    }

    /** A page is restricted when its document is held back; no PDF is held back here. */
    public boolean isRestricted(int page) {
        return false;
    }

    public synchronized void release() {
        for (int i = 0; i < documents.size(); i++) {
            documents.valueAt(i).release();
        }
        documents.clear();
        released = true;
    }

    public void close() {
        release();
    }
}
