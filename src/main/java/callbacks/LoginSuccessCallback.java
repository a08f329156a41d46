package callbacks;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/**
 * Run by the order flow an article started once the reader has signed in: the article's body and
 * buttons are drawn again for the signed-in account.
 */
public final class LoginSuccessCallback implements Runnable {
    public final ArticleDetailsView view;

    public LoginSuccessCallback(ArticleDetailsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.renderArticleBody();
    }
}
