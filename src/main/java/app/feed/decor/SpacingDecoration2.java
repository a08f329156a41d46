package app.feed.decor;

import java.util.List;

/** A page set row's spacing without the outer gaps: only between neighbouring pages. */
public class SpacingDecoration2 extends SpacingDecoration {
    public SpacingDecoration2(boolean rtl, int spacing, List<?> pages) {
        super(rtl, spacing, pages);
    }

    @Override
    protected boolean hasOuterPadding() {
        return false;
    }
}
