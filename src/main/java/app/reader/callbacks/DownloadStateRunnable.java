package app.reader.callbacks;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;

import events.LibraryItemState;

/** The document being read changed its download state (progress or finished): the reader's progress bar follows. */
public final class DownloadStateRunnable implements Runnable {
    public final DocumentReaderActivity activity;
    public final LibraryItemState state;

    public DownloadStateRunnable(DocumentReaderActivity activity, LibraryItemState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.updateProgress();
        }
    }
}
