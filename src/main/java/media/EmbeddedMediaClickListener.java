package media;

import android.view.View;

import app.issue.ImageInfo;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/** An embedded media item in the article text: opens it. */
public final class EmbeddedMediaClickListener implements View.OnClickListener {
    public final ArticleDetailsView view;
    public final ImageInfo info;
    public final int kind;

    public EmbeddedMediaClickListener(ArticleDetailsView view, ImageInfo info, int kind) {
        this.view = view;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        view.openLink(info);
    }
}
