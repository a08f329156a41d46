package imageclicks;

import android.view.View;

import app.issue.ArticleMedia;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/** The header image: opens the article's image gallery at it. */
public final class HeaderImageClickListener implements View.OnClickListener {
    public final ArticleDetailsView view;
    public final ArticleMedia image;
    public final int kind;

    public HeaderImageClickListener(ArticleDetailsView view, ArticleMedia image, int kind) {
        this.view = view;
        this.image = image;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        view.showImageGallery(image);
    }
}
