package callbacks;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/**
 * Run by the order flow an article started once its access is granted (signed in or bought): the
 * article's access came from the server, so it is asked for again, and its body and buttons are
 * drawn for the access the reader now has.
 */
public final class LoginSuccessCallback implements Runnable {
    public final ArticleDetailsView view;

    public LoginSuccessCallback(ArticleDetailsView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.fetchArticle(false);
    }
}
