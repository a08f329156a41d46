/*
 * Supplies a page URL builder with a base URL and the query parameters for one page of an issue,
 * at a fixed 240 dpi. getUrl waits for the service's thumbnail URL only while the device is
 * connected. getParameters passes the issue's year, date and version along with the page index.
 */
package app.issue;

import com.evsanor.pressreader.android.core.Service;

import app.content.ContentUrls;
import app.core.NetworkUtils;
import app.core.PageUrlBuilder;

public final class PageLayoutSource implements PageUrlBuilder.UrlSource {
    public final Issue issue;
    public final Service service;
    public final int pageIndex;
    public final int dpi;

    public PageLayoutSource(Issue layout, Service service, int pageIndex) {
        this.issue = layout;
        this.service = service;
        this.pageIndex = pageIndex;
        // dpi is not a constructor argument; every instance requests 240.
        this.dpi = 240;
    }

    @Override
    public final String getUrl() {
        String url = null;
        // When offline or without url service, this returns null, so callers must handle url missing
        // URL.
        if (NetworkUtils.isConnected() && this.service != null) {
            url = (String) ContentUrls.getThumbnailUrls(this.service).blockingGet();
        }
        return url;
    }

    @Override
    public final PageUrlBuilder.UrlParameters getParameters() {
        return new PageUrlBuilder.UrlParameters(this.issue.year,
                Integer.valueOf(this.pageIndex),
                null,
                this.issue.date,
                Integer.valueOf(this.issue.version),
                null,
                Integer.valueOf(this.dpi),
                null,
                null);
    }
}
