package app.reader.callbacks;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;

/** Kind 0: the document is still downloading, so only its progress is shown again. */
public final class ReaderRunnable implements Runnable {
    public final DocumentReaderActivity activity;
    public final int kind;

    public ReaderRunnable(DocumentReaderActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0 && !activity.isFinishing()) {
            activity.updateProgress();
        }
    }
}
