package items;

import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import pagesets.PageSetInfo;

/**
 * A feed cell of a page set (view type 8): pages of an issue shown as one card, in the feed section
 * it was added to.
 */
public class SectionItem implements ArticleResult {
    public final PageSetInfo pageSet;
    public final HomeFeedSection section;

    public SectionItem(PageSetInfo pageSet, HomeFeedSection section) {
        this.pageSet = pageSet;
        this.section = section;
    }

    @Override
    public int getViewType() {
        return 8;
    }

    @Override
    public String getKey() {
        return pageSet != null ? pageSet.id : null;
    }

    @Override
    public long getItemId() {
        String key = getKey();
        return key != null ? key.hashCode() : hashCode();
    }
}
