package app.homefeed;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import feedmodel.ArticleResult;

import java.util.List;

import monitor.Monitor;

import app.library2.PrefetchHandler;

public final class MonitorFeed extends ListFeed {
    public Monitor monitor;

    public MonitorFeed(Service service, Monitor monitor) {
        super(service);
        this.monitor = monitor;
    }

    public final String getMonitorName() {
        return String.valueOf(monitor.name);
    }

    @Override
    public final ro.o_2<List<ArticleResult>> fetchFeed() {
        Service service = this.service;
        String token = this.token;
        long monitorId = monitor.id;
        ApiRequest request = new ApiRequest(service, "TopNewsFeed/GetMonitorArticles");
        request.addParam("dir", "1");
        request.addParam("showSame", "true");
        request.addParam("pageSize", String.valueOf(20));
        request.addParam("monitor", String.valueOf(monitorId));
        request.addParam("token", token);
        ro.u_2 single = request.execute().y().u(np.a_2.b);
        return new ep.l_2<>(single, new PrefetchHandler(this, 1)).F();
    }

    @Override
    public final String getFeedKey() {
        return "profile";
    }
}
