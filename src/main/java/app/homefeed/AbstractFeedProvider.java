package app.homefeed;

import com.evsanor.pressreader.android.core.Service;

import model.ArticleResult;

import java.util.List;

/**
 * Base for feeds that also supply their own loadFeed.
 */
public abstract class AbstractFeedProvider extends BaseFeed {

    public AbstractFeedProvider(Service service) {
        super(service);
    }

    public abstract ro.o_2<List<ArticleResult>> loadFeed();
}
