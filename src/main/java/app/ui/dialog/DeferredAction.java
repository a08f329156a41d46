/*
 * Packs several unrelated RxJava Action callbacks into one class: the type fixed at construction
 * decides which branch run() takes and what class target is cast to. Type 0 marks a login
 * presenter as completed and reloads its view, type 1 stores the current service's thumbnail URL
 * on a search view model, and any other type dismisses a progress transformer.
 */
package app.ui.dialog;

import app.content.ContentUrls;
import app.di2.AppContainer;
import app.home2.SearchViewModel2;

import com.evsanor.pressreader.android.core.Service;

import app.progress.ProgressTransformer;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction implements Action {
    /**
     * Must agree with the class of target, or run() fails with ClassCastException.
     */
    public final int type;
    public final Object target;

    public DeferredAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // The type picks which callback this instance stands for.
    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                LoginPresenter presenter = (LoginPresenter) this.target;
                presenter.completed = true;
                presenter.view.reload();
                return;
            case 1:
                SearchViewModel2 viewModel = (SearchViewModel2) this.target;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Service service = AppContainer.getInstance().getDataStorage().getCurrentService();
                if (service != null) {
                    // blockingGet waits on the calling thread until the URL arrives or rethrows
                    // its error; nothing is stored when there is no current service.
                    Object thumbnailUrl = ContentUrls.getThumbnailUrl(service).blockingGet();
                    Intrinsics.checkNotNullExpressionValue(thumbnailUrl, "getThumbnailUrl(service).blockingGet()");
                    viewModel.pendingBookQuery = (String) thumbnailUrl;
                    return;
                }
                return;
            default:
                ((ProgressTransformer) this.target).dismiss();
                return;
        }
    }
}
