package inlineimages;

import android.view.View;

import app.issue.ArticleMedia;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/** An image inside the article text: opens the image gallery at it. */
public final class InlineImageClickListener implements View.OnClickListener {
    public final ArticleDetailsView view;
    public final ArticleMedia image;
    public final int kind;

    public InlineImageClickListener(ArticleDetailsView view, ArticleMedia image, int kind) {
        this.view = view;
        this.image = image;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        view.showImageGallery(image);
    }
}
