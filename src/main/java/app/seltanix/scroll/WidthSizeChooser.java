package app.seltanix.scroll;

import android.content.Context;

/**
 * A PageSizeChooser for a grid without a content selector: the target box is one column of the
 * home grid (the screen's width split by the rss_column_count integer), so images are picked for
 * the cell they show in rather than for the whole screen.
 */
public class WidthSizeChooser extends PageSizeChooser {
    public WidthSizeChooser(Context context) {
        super(context, 0, 0);
        int columns = context.getResources().getInteger(com.evsanor.kioskoymas.android.hc.R.integer.rss_column_count);
        if (columns > 1) {
            maxWidth = maxWidth / columns;
        }
    }
}
