/*
 * Feed cell holder that shows a section title: bind copies the TitleItem's text into the text view
 * found by R.id.text, and unbind leaves it in place because the next bind overwrites it.
 */
package app.feed.holders;

import android.view.View;
import android.widget.TextView;

import app.articledetails.ViewMode;
import app.feed.model.TitleItem;
import app.feed2.ArticleListener;
import loaders.ArticleLoader;
import app.seltanix.scroll.PageSizeChooser;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

public final class TitleCellHolder extends BaseCellHolder<TitleItem> {
    public static final int VIEW_TYPE = 0;

    public TextView titleView;

    public TitleCellHolder(View view) {
        super(view);
        this.titleView = (TextView) view.findViewById(R.id.text);
    }

    @Override
    public final void bind(Service service, TitleItem titleItem, ArticleListener articleListener, ArticleLoader articleLoader, PageSizeChooser pageSizeChooser, ViewMode viewMode) {
        this.titleView.setText(titleItem.text);
    }

    @Override
    public final void unbind() {
    }
}
