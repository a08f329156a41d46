/*
 * A LiveData observer that passes each value it receives into the target view model's
 * publicationsLiveData. The target and kind fixed at construction decide the handling, and only
 * kind 2 is accepted.
 */
package app.observers;

import androidx.lifecycle.Observer;

import app.catalog.ArticleSearchViewModel;
import app.core.Resource;

/**
 * Kind 2: the publication search's results (SearchViewModel.resultsLiveData, a source of
 * ArticleSearchViewModel.publicationsLiveData) pass on unchanged to publicationsLiveData.
 */
public final class PublicationsObserver implements Observer<Object> {
    public final Object target;
    public final int kind;

    public PublicationsObserver(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        // The kind is checked when a value arrives, not in the constructor, so a wrong kind only
        // fails once the source first emits.
        if (kind != 2) {
            throw new IllegalStateException("PublicationsObserver: unknown kind " + kind);
        }
        ArticleSearchViewModel model = (ArticleSearchViewModel) target;
        // setValue must run on the main thread, where LiveData delivers to observers. A value that
        // is not a Resource fails the cast here.
        model.publicationsLiveData.setValue((Resource) value);
    }
}
