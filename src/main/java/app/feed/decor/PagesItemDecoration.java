package app.feed.decor;

import device.DeviceUtils;

/** Spacing of the page slider's page thumbnails (a horizontal row, reversed for right-to-left issues). */
public class PagesItemDecoration extends SpacingDecoration {
    public PagesItemDecoration(boolean rtl) {
        super(rtl, (int) (8 * DeviceUtils.density), null);
    }
}
