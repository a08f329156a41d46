/*
 * Maps article menu positions to actions: position 0 copies and position 1 selects all. Any other
 * position, including 2 (the share entry when it is shown), does nothing here.
 */
package app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.evsanor.pressreader.android.view.ArticleMenuListener;

public final class ArticleMenuItemClickListener implements AdapterView.OnItemClickListener {
    public final ArticleMenuListener menuItemHandler;

    public ArticleMenuItemClickListener(ArticleMenuListener menuItemHandler) {
        this.menuItemHandler = menuItemHandler;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        if (position == 0) {
            menuItemHandler.onCopy();
        } else if (position == 1) {
            menuItemHandler.onSelectAll();
        }
    }
}
