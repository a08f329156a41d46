package app.homefeed;

import com.evsanor.pressreader.android.core.Service;

import items.ArticleResult;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;

/**
 * A feed with no content. It counts as local, fetches an empty list and ignores refresh.
 */
public final class EmptyFeed extends BaseFeed {
    /** The feed with nothing in it that screens fall back to when they are given no feed. */
    public static final EmptyFeed DEFAULT = new EmptyFeed(null);

    public EmptyFeed(Service service) {
        super(service);
    }

    @Override
    public final boolean isLocal() {
        return true;
    }

    @Override
    public final Observable<List<ArticleResult>> fetchFeed() {
        return Observable.just(new ArrayList<>());
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final String getFeedKey() {
        // Empty key. An empty fetch leaves nothing to request article data for.
        return "";
    }
}
