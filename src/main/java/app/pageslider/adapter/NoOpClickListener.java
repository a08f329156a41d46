/*
 * Click listener whose onClick does nothing for any type; the two shared instances differ only in
 * the stored type value.
 */
package app.pageslider.adapter;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    public final int type;

    public NoOpClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                break;
            default:
                break;
        }
    }

    public static final NoOpClickListener PAGE_SLIDER =
            new NoOpClickListener(0);

    public static final NoOpClickListener ARTICLE_DETAILS =
            new NoOpClickListener(1);

}
