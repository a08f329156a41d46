package app.seltanix.scroll;

import com.evsanor.pressreader.android.reading.seltanix.views.AnimatedPagePreview;

/**
 * The two image layers of a page preview, reached through the preview that owns them.
 */
public final class PreviewViews {
    public final AnimatedPagePreview preview;

    public PreviewViews(AnimatedPagePreview preview) {
        this.preview = preview;
    }
}
