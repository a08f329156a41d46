/*
 * Dismiss listener bound to an ArticleGallery. On dismiss it reads the shared placeholder drawable
 * from ArticleDetailsView and requires the gallery to be non-null, so a listener built with null
 * throws NullPointerException when the dialog closes.
 */
package app.articledetails;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.simple.ArticleGallery;

import java.util.Objects;

public final class ArticleGalleryDismissListener implements DialogInterface.OnDismissListener {
    public final ArticleGallery gallery;

    public ArticleGalleryDismissListener(ArticleGallery gallery) {
        this.gallery = gallery;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        ArticleGallery gallery = this.gallery;
        ColorDrawable placeholder = ArticleDetailsView.placeholderDrawable;
        Objects.requireNonNull(gallery);
    }

}
