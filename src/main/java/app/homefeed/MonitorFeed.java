/*
 * Lists the articles of one monitor under the feed key "profile". fetchFeed asks
 * TopNewsFeed/GetMonitorArticles for a page of 20 starting at the inherited token, retries the
 * request on error, and hands the response to PrefetchHandler on the computation scheduler.
 */
package app.homefeed;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import items.ArticleResult;

import java.util.List;

import monitor.Monitor;

import app.library2.PrefetchHandler;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class MonitorFeed extends ListFeed {
    public Monitor monitor;

    public MonitorFeed(Service service, Monitor monitor) {
        super(service);
        this.monitor = monitor;
    }

    public final String getMonitorName() {
        // String.valueOf yields "null" when the monitor has no name.
        return String.valueOf(monitor.name);
    }

    @Override
    public final Observable<List<ArticleResult>> fetchFeed() {
        Service service = this.service;
        String token = this.token;
        long monitorId = monitor.id;
        ApiRequest request = new ApiRequest(service, "TopNewsFeed/GetMonitorArticles");
        request.addParam("dir", "1");
        request.addParam("showSame", "true");
        request.addParam("pageSize", String.valueOf(20));
        request.addParam("monitor", String.valueOf(monitorId));
        request.addParam("token", token);
        // retry(3) resubscribes up to three times, so there are at most four attempts.
        Single single = request.execute().retry(3).observeOn(Schedulers.computation());
        return new SingleFlatMap<>(single, new PrefetchHandler(this, 1)).toObservable();
    }

    @Override
    public final String getFeedKey() {
        return "profile";
    }
}
