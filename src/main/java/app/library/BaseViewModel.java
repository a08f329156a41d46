/*
 * Shares a publication id and two thumbnail heights among the library view models, and disposes
 * every collected subscription when the model is cleared.
 */
package app.library;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseViewModel extends ViewModel {
    public String publicationId = "";
    public int baseHeight;
    public int scaledHeight;

    public final CompositeDisposable subscriptions = new CompositeDisposable();

    @Override
    public void onCleared() {
        subscriptions.dispose();
    }
}
