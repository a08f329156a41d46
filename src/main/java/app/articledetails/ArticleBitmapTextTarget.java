/*
 * Glide target that turns a loaded bitmap into a drawable and places it at the start of the
 * toolbar title, so the image stands in for the title text.
 */
package app.articledetails;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.TextView;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ArticleBitmapTextTarget extends SimpleTarget {
    public final ArticleDetailsView view;

    public ArticleBitmapTextTarget(ArticleDetailsView view) {
        super();
        this.view = view;
    }

    @Override
    public void onResourceReady(Object resource, Transition unused) {
        Bitmap bitmap = (Bitmap) resource;
        BitmapDrawable drawable = new BitmapDrawable(view.toolbarTitle.getResources(), bitmap);
        ArticleDetailsView articleDetailsView = view;
        TextView textView = articleDetailsView.toolbarTitleImage;
        // When the view has a separate title-image TextView the drawable goes there; otherwise it
        // is set on the toolbar title itself.
        if (textView != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            articleDetailsView.toolbarTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
        // The title text is emptied in both cases, here with an empty string rather than null.
        view.toolbarTitle.setText("");
    }
}
