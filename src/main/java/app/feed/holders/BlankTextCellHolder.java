/*
 * Feed cell holder with a single text view, looked up by R.id.text, which bind always clears
 * whatever BlankTextItem is passed; unbind leaves the view as it is.
 */
package app.feed.holders;

import android.view.View;
import android.widget.TextView;

import app.articledetails.ViewMode;
import app.feed.model.BlankTextItem;
import app.feed2.ArticleListener;
import loaders.ArticleLoader;
import app.seltanix.scroll.PageSizeChooser;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

public final class BlankTextCellHolder extends BaseCellHolder<BlankTextItem> {
    public TextView textView;

    public BlankTextCellHolder(View view) {
        super(view);
        this.textView = (TextView) view.findViewById(R.id.text);
    }

    @Override
    public final void bind(Service service, BlankTextItem blankTextItem, ArticleListener articleListener, ArticleLoader articleLoader, PageSizeChooser pageSizeChooser, ViewMode viewMode) {
        // Null text displays as empty, so a recycled cell never keeps text from an earlier item.
        this.textView.setText((CharSequence) null);
    }

    @Override
    public final void unbind() {
    }
}
