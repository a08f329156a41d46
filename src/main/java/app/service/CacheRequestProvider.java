/*
 * Supplies PageUrlBuilder with a base URL and request parameters. getUrl asks the shared
 * AppContainer's data storage for a service and returns that service's first thumbnail URL, or
 * null. getParameters builds UrlParameters from the held ArticleHost's current issue and layout.
 */
package app.service;

import app.content.ContentUrls;
import app.core.PageUrlBuilder;
import app.di2.AppContainer;
import com.evsanor.pressreader.android.core.Service;
import reader.ArticleHost;

public final class CacheRequestProvider implements PageUrlBuilder.UrlSource {

    public final ArticleHost host;

    public CacheRequestProvider(ArticleHost host) {
        this.host = host;
    }

    @Override
    public final String getUrl() {
        Service service = AppContainer.getInstance().getDataStorage().getInternalRefNumber();
        // With no service there is no URL, so callers of getUrl must handle null.
        if (service == null) {
            return null;
        }

        return (String) ContentUrls.getThumbnailUrls(service).getFirst();
    }

    @Override
    public final PageUrlBuilder.UrlParameters getParameters() {
        // Issue fields become null when no issue is set, but layout.columns is read
        // unconditionally, so host.state and its layout must not be null.
        return new PageUrlBuilder.UrlParameters(
                host.state.issue != null ? host.state.issue.getYear() : null,
                host.state.layout.columns,
                null,
                host.state.issue != null ? host.state.issue.getDateText() : null,
                host.state.issue != null ? host.state.issue.getVersion() : null,
                null,
                null,
                550,
                356);
    }

}
