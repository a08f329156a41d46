/*
 * Holder for a "show more" cell. It only looks up the show-more button in its constructor, and
 * bind and bindData change nothing, so the cell shows what its layout defines.
 */
package app.feed.holders;

import android.view.View;
import android.widget.TextView;

import app.feed2.ArticleListener;
import app.seltanix.scroll.PageSizeChooser;
import app.articledetails.ViewMode;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import loaders.ArticleLoader;
import items.ArticleResult;

public final class ShowMoreViewHolder extends BaseCellHolder {
    /** The holder's "no value" marker (the continue-section cell's static constant). */
    public static final int NO_VALUE = -1;


    @SuppressWarnings("unused")
    public static final int VIEW_TYPE = 0;

    public TextView showMoreButton;
    public ShowMoreViewHolder(View itemView) {
        super(itemView);
        // The cast expects the show_more_button view to be a TextView or a subclass; a missing id
        // leaves the field null.
        showMoreButton = (TextView) itemView.findViewById(R.id.show_more_button);
    }

    @Override
    public void bind(Service service, ArticleResult item, ArticleListener listener, ArticleLoader service2, PageSizeChooser articlePreviewLayoutManager, ViewMode mode) {
        //nothing yet
    }

    @Override
    public void bindData() {

    }
}
