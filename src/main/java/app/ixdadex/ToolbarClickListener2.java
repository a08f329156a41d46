package app.ixdadex;

import android.view.View;

/**
 * ArticleFragment's "next" button (kind 1): pages one article on. In a right-to-left issue the
 * buttons are swapped (see ArticleFragment.updateNavigationButtons), so "next" moves one back.
 */
public final class ToolbarClickListener2 implements View.OnClickListener {

    public final Object target;

    public final int kind;

    public ToolbarClickListener2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ArticleFragment fragment = (ArticleFragment) target;
        fragment.scrollByOffset(fragment.getReversedNavigation() ? -1 : 1);
    }
}
