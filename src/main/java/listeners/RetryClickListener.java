package listeners;

import android.view.View;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/**
 * A click handed on to its owner, chosen by kind. Kind 3: the article's try-again button asks the
 * screen's listener to load the article again.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public RetryClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default:
                ArticleDetailsView detailsView = (ArticleDetailsView) owner;
                detailsView.listener.onRetry();
                break;
        }
    }
}
