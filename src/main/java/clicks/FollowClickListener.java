package clicks;

import android.view.View;

import bookmarks.BookmarkDialog;

/**
 * Kind 6: the article tools row's font button: the text view's font size dialog (the one the article menu's
 * font row opens); the article text follows the size through TextScaler's event.
 */
public final class FollowClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public FollowClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        new BookmarkDialog(v.getContext()).show();
    }
}
