package app.feed.model;

import blocks.SectionBlockView;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

/**
 * A section heading row of the home feed that stands for a feed section: its title row also shows
 * the section's subtitle and icon (TitleHolder).
 */
public class FeedSectionBlock extends SectionBlockView {
    public final HomeFeedSection section;

    public FeedSectionBlock(HomeFeedSection section) {
        super(section.title, 0);
        this.section = section;
    }

    @Override
    public String getKey() {
        return "feedsection:" + section.id;
    }
}
