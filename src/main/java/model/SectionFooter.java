package model;

import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import items.ArticleResult;

/**
 * The row that closes a home-feed section (view type 10, the section cell), e.g. with its "more"
 * link.
 */
public class SectionFooter implements ArticleResult {
    public final HomeFeedSection section;

    public SectionFooter(HomeFeedSection section) {
        this.section = section;
    }

    @Override
    public int getViewType() {
        return 10;
    }

    @Override
    public String getKey() {
        return "footer:" + (section != null ? section.id : "");
    }

    @Override
    public long getItemId() {
        return getKey().hashCode();
    }
}
