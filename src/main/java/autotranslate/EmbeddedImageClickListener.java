package autotranslate;

import android.view.View;

import app.issue.ArticleMedia;
import app.issue.DefaultPage;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/** A header image that stands for embedded media (a video or web page): opens the media. */
public final class EmbeddedImageClickListener implements View.OnClickListener {
    public final ArticleDetailsView view;
    public final ArticleMedia image;
    public final int kind;

    public EmbeddedImageClickListener(ArticleDetailsView view, ArticleMedia image, int kind) {
        this.view = view;
        this.image = image;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        view.openLink(((DefaultPage) image).imageInfo);
    }
}
