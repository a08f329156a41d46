package app.ads2;

import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;
import io.reactivex.functions.Consumer;

/** Kind 3: the order screen's progress view shows the download state (None, Cloud, Downloading, Ready). */
public final class DownloadStatusConsumer implements Consumer<NewspaperDownloadProgress.DownloadState> {
    public final NewspaperDownloadProgress view;
    public final int kind;

    public DownloadStatusConsumer(NewspaperDownloadProgress view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void accept(NewspaperDownloadProgress.DownloadState state) {
        view.setState(state, 0);
    }
}
