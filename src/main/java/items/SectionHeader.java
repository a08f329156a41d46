package items;

import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

/**
 * The header row a feed shows where a new section starts (view type 1, the section cell).
 */
public class SectionHeader extends ListItem {
    public final HomeFeedSection section;

    public SectionHeader(HomeFeedSection section) {
        this.section = section;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public String getKey() {
        return "section:" + section.id;
    }

    @Override
    public long getItemId() {
        return getKey().hashCode();
    }
}
