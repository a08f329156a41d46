package state;

import androidx.lifecycle.Observer;

import app.core.Resource;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/** The reader's follow, title and subscription data for the article arrived: the paywall buttons follow it. */
public final class ArticleDataObserver implements Observer<Resource> {
    public final ArticleDetailsView view;
    public final int kind;

    public ArticleDataObserver(ArticleDetailsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onChanged(Resource state) {
        view.articleState = state;
        view.updateButtons();
    }
}
