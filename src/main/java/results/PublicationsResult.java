package results;

import app.publication.PublicationData;
import items.ArticleResult;

/**
 * A feed row that shows a block of publications (a newspaper's latest issues, or the hub's
 * titles) in a PublicationsHomeView (view type 16).
 */
public class PublicationsResult implements ArticleResult {
    public final PublicationData data;

    public PublicationsResult(PublicationData data) {
        this.data = data;
    }

    @Override
    public int getViewType() {
        return 16;
    }

    @Override
    public String getKey() {
        return "publications:" + System.identityHashCode(data);
    }

    @Override
    public long getItemId() {
        return getKey().hashCode();
    }
}
