package app.homefeed;

import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import app.offline.CollectionStore;
import io.reactivex.functions.Function;

/** Kind 1 (the only one): a collection made offline goes into the store's cached list, and on. */
public final class FeedFunction implements Function<Object, Object> {
    public final CollectionStore store;
    public final int kind;

    public FeedFunction(CollectionStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object apply(Object value) throws Exception {
        return store.addToCache((Collection) value);
    }
}
