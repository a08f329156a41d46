/*
 * Glide custom target that puts a loaded drawable at the start of the toolbar title image view, or
 * of the toolbar title when that view is absent, and clears the title text.
 */
package app.articledetails;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ArticleDrawableTarget extends CustomTarget {
    public final ArticleDetailsView view;

    public ArticleDrawableTarget(ArticleDetailsView view) {
        super();
        this.view = view;
    }

    @Override
    public void onResourceReady(Object drawable, Transition unused) {
        ArticleDetailsView articleDetailsView = view;
        TextView textView = articleDetailsView.toolbarTitleImage;
        if (textView != null) {
            // The resource is cast to Drawable, so the request must load drawables.
            textView.setCompoundDrawablesWithIntrinsicBounds((Drawable) drawable, null, null, null);
        } else {
            articleDetailsView.toolbarTitle.setCompoundDrawablesWithIntrinsicBounds((Drawable) drawable, null, null, null);
        }
        view.toolbarTitle.setText(null);
    }

    /**
     * Clearing the load leaves the views and their drawables as they are.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {
    }
}
