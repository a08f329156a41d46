package app.callbacks3;

import com.evsanor.pressreader.android.thumbnail.NewspaperDownloadProgress;
import io.reactivex.functions.Consumer;

/** Kind 3: the download progress (percent) of the order screen's issue, kept with the view's current state. */
public final class ProgressConsumer implements Consumer<Integer> {
    public final NewspaperDownloadProgress view;
    public final int kind;

    public ProgressConsumer(NewspaperDownloadProgress view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void accept(Integer progress) {
        view.setState(view.getDownloadState(), progress);
    }
}
