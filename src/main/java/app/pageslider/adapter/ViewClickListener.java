/*
 * Click listener that acts on its target according to its type.
 */
package app.pageslider.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

public final class ViewClickListener implements View.OnClickListener {

    public final ViewGroup target;
    public final int type;

    public ViewClickListener(ViewGroup target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Type 0 needs a PageSliderView and calls scrollSectionBy(false). Any other type needs an
        // ArticleDetailsView and passes its article to its articleListener. A mismatched target
        // throws ClassCastException.
        switch (type) {
            case 0:
                ((PageSliderView) target).scrollSectionBy(false);
                break;
            default:
                ArticleDetailsView detailsView = (ArticleDetailsView) target;
                detailsView.articleListener.onArticleClick(detailsView.article);
                break;
        }
    }
}
