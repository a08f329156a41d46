/*
 * Turns a failed feed load into a one-item list holding a FeedEndMarker, after logging the error
 * as a warning, so subscribers get an end marker instead of an error.
 */
package app.homefeed;

import items.ArticleResult;
import items.FeedEndMarker;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.functions.Function;

public final class ErrorHandler implements Function<Throwable, List<ArticleResult>> {

    public final ArticleRequest owner;
    public final int mode;

    public ErrorHandler(ArticleRequest owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public List<ArticleResult> apply(Throwable throwable) {
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag("HomeFeedProvider");
        logger.w(throwable);

        // Only mode 1 sets endReached on the owner. Other modes return the marker and leave the
        // flag unchanged.
        if (mode == 1)
            owner.endReached = true;

        List<ArticleResult> result = new ArrayList<>();
        result.add(new FeedEndMarker());
        return result;
    }
}
