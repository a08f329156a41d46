package bridge;

import app.issue.ArticleMedia;
import com.evsanor.pressreader.android.reading.simple.ArticleImages;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/** A tap on one of the article's images: the image gallery opens at it. */
public final class ArticleImagesListener implements ArticleImages.OnMediaClickListener {
    public final ArticleDetailsView view;

    public ArticleImagesListener(ArticleDetailsView view) {
        this.view = view;
    }

    @Override
    public void onMediaClick(ArticleMedia media) {
        view.showImageGallery(media);
    }
}
