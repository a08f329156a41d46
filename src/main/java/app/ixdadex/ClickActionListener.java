package app.ixdadex;

import android.view.View;

/**
 * ArticleFragment's "previous" button (kind 1): pages one article back. In a right-to-left issue
 * the buttons are swapped (see ArticleFragment.updateNavigationButtons), so "previous" moves one on.
 */
public final class ClickActionListener implements View.OnClickListener {

    public final Object target;

    public final int kind;

    public ClickActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ArticleFragment fragment = (ArticleFragment) target;
        fragment.scrollByOffset(fragment.getReversedNavigation() ? 1 : -1);
    }
}
