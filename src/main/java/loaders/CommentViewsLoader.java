package loaders;

import com.evsanor.pressreader.android.reading.seltanix.comments.RawCommentsThreadView;

import adapters.AdBlockHolder;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import kotlin.Pair;

/** Builds one comment row per comment of the plain comment list; the rows are bound and added on the main thread. */
public final class CommentViewsLoader implements ObservableOnSubscribe<Pair<Integer, AdBlockHolder.CommentHolder>> {
    public final RawCommentsThreadView view;

    public CommentViewsLoader(RawCommentsThreadView view) {
        this.view = view;
    }

    @Override
    public void subscribe(ObservableEmitter<Pair<Integer, AdBlockHolder.CommentHolder>> emitter) {
        int count = view.thread.comments.size();
        for (int i = 0; i < count && !emitter.isDisposed(); i++) {
            emitter.onNext(new Pair<>(i, (AdBlockHolder.CommentHolder) view.adapter.onCreateViewHolder(view.commentsContainer, 0)));
        }
        emitter.onComplete();
    }
}
