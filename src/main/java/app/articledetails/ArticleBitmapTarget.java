/*
 * Glide target that, once a bitmap has loaded, wraps it in a drawable built with the toolbar
 * title's resources and shows it below the source title. It then clears that title's text and
 * resets the title margin through ArticleDetailsView.
 */
package app.articledetails;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ArticleBitmapTarget extends SimpleTarget {
    public final ArticleDetailsView view;

    public ArticleBitmapTarget(ArticleDetailsView view) {
        super();
        this.view = view;
    }

    @Override
    public void onResourceReady(Object resource, Transition unused) {
        // The resource is cast unchecked, so the load must deliver a Bitmap or a
        // ClassCastException follows.
        Bitmap bitmap = (Bitmap) resource;
        BitmapDrawable drawable = new BitmapDrawable(view.toolbarTitle.getResources(), bitmap);
        view.sourceTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
        view.sourceTitleView.setText(null);
        ArticleDetailsView.resetTitleMargin(view);
    }
}
