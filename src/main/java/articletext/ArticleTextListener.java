package articletext;

import com.evsanor.pressreader.android.view.ArticleText;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/** The article body's listener; text selection keeps the body's own (default) handling. */
public final class ArticleTextListener implements ArticleText.Listener {
    public final ArticleDetailsView view;

    public ArticleTextListener(ArticleDetailsView view) {
        this.view = view;
    }
}
