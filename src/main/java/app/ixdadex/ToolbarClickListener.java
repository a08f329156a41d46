package app.ixdadex;

import android.view.View;

import com.evsanor.pressreader.android.core.RouterFragment;

/**
 * Click on the article pager's backdrop (ArticleFragment's backgroundView, kind 2): the tap lands
 * outside the article pages, so the article screen is left.
 */
public final class ToolbarClickListener implements View.OnClickListener {

    public final Object target;

    public final int kind;

    public ToolbarClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ArticleFragment fragment = (ArticleFragment) target;
        RouterFragment router = fragment.getRouterFragment();
        if (router != null) {
            router.navigateBack();
        }
    }
}
