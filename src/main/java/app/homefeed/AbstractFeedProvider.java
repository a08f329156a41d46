/*
 * Base for feeds built on a service that hand over their articles through loadFeed as an
 * observable list.
 */
package app.homefeed;

import com.evsanor.pressreader.android.core.Service;

import items.ArticleResult;

import java.util.List;
import io.reactivex.Observable;

public abstract class AbstractFeedProvider extends BaseFeed {

    public AbstractFeedProvider(Service service) {
        super(service);
    }

    public abstract Observable<List<ArticleResult>> loadFeed();
}
