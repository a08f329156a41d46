package app.holders;

import com.evsanor.kioskoymas.android.hc.R;

/** The placeholder a cover shows until it loads; every kind uses the thumbnail placeholder. */
public final class InterestsSectionHolder {
    private InterestsSectionHolder() {
    }

    public static int getPlaceholder(int kind) {
        return R.drawable.thumbnail_placeholder;
    }
}
