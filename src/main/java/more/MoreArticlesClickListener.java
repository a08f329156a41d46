package more;

import android.view.View;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/** "N more articles" under the article (its similar stories' count): the host opens the article's similar stories. */
public final class MoreArticlesClickListener implements View.OnClickListener {
    public final ArticleDetailsView view;
    public final int kind;

    public MoreArticlesClickListener(ArticleDetailsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (view.listener != null) {
            view.listener.onArticleSelected(view.article);
        }
    }
}
