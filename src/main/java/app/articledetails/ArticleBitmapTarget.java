package app.articledetails;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import x4.h_2;
import y4.d_2;

/**
 * Shows a loaded bitmap as the bottom drawable of the source title, in place of its text.
 */
public final class ArticleBitmapTarget extends h_2 {
    public final ArticleDetailsView view;

    public ArticleBitmapTarget(ArticleDetailsView view) {
        super();
        this.view = view;
    }

    @Override
    public void f(Object resource, d_2 unused) {
        Bitmap bitmap = (Bitmap) resource;
        // Resources are taken from toolbarTitle, not from the target view.
        BitmapDrawable drawable = new BitmapDrawable(view.toolbarTitle.getResources(), bitmap);
        view.sourceTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
        view.sourceTitleView.setText(null);
        ArticleDetailsView.resetTitleMargin(view);
    }
}
