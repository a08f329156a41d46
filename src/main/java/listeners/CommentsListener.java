package listeners;

import app.articledetails.ArticleNavigator;
import app.issue.Article;
import com.evsanor.pressreader.android.reading.seltanix.comments.CommentsThreadView;

/**
 * The article reader's side of a comments screen: a changed comment count is the article
 * changing; a sign-in request goes to the app's sign-in screen.
 */
public final class CommentsListener implements CommentsThreadView.CommentsThreadListener {
    public final ArticleNavigator navigator;

    public CommentsListener(ArticleNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void showLoginPrompt() {
        navigator.getNavigator().openSignIn(navigator.context);
    }

    @Override
    public void dismiss() {
    }

    @Override
    public void onArticleUpdated(Article article) {
        if (navigator.listener != null) {
            navigator.listener.onArticleChanged(article);
        }
    }
}
