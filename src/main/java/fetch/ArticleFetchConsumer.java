package fetch;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import app.issue.Article;
import io.reactivex.functions.Consumer;

/**
 * The full article the details view fetched (ArticleDetailsView.fetchArticle, kind 1): it takes
 * the place of the preview that was shown, and the header, body, buttons and images are drawn
 * again. allowDownload is the fetch's flag (the view only fetches with false).
 */
public final class ArticleFetchConsumer implements Consumer<Article> {
    public final ArticleDetailsView view;
    public final boolean allowDownload;
    public final int kind;

    public ArticleFetchConsumer(ArticleDetailsView view, boolean allowDownload, int kind) {
        this.view = view;
        this.allowDownload = allowDownload;
        this.kind = kind;
    }

    @Override
    public void accept(Article fetched) {
        view.loadPending = false;
        view.article = fetched;
        view.pendingArticle = fetched;
        view.articleImageList = new java.util.ArrayList<>(fetched.getAttachments());
        view.bindArticleHeader();
        view.renderArticleBody();
        view.updateButtons();
        if (!view.isAccessBlocked()) {
            view.articleImages.loadImages(view.articleImageList, view.savedImage, view.articleLoader, view.getImageMaxWidth());
        }
    }
}
