package app.holders;

import com.evsanor.kioskoymas.android.hc.R;

/** The placeholder a cover shows until it loads; every kind uses the thumbnail placeholder. */
public final class InterestsSectionHolder {
    private InterestsSectionHolder() {
    }

    /** The width a cover is requested at for a view of this width: the view's own width. */
    public static int scaleSize(int width) {
        return width;
    }

    public static int getPlaceholder(int kind) {
        return R.drawable.thumbnail_placeholder;
    }
}
