package articletext;

import app.issue.Tag;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;
import com.evsanor.pressreader.android.reading.seltanix.views.TagsPanel;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/** A tap on one of the article's tags: the host opens that tag's section of the feed. */
public final class TagsListener implements TagsPanel.Listener {
    public final ArticleDetailsView view;

    public TagsListener(ArticleDetailsView view) {
        this.view = view;
    }

    @Override
    public void onTagClicked(Tag tag) {
        if (view.listener != null) {
            view.listener.onSectionSelected(new HomeFeedSection(tag));
        }
    }
}
