package observers;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

/** The user changed the text size: the article's text takes the new size. */
public final class ScaleEventObserver implements Observer<Object> {
    public final ArticleDetailsView view;
    public final int kind;

    public ScaleEventObserver(ArticleDetailsView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object event) {
        view.applyFontSettings();
    }
}
