/*
 * Acts as an Rx consumer with three behaviors chosen by kind. Mode 0 quietly unregisters the
 * presenter from its service after an error. Mode 1 records a failed translation for an article
 * view and shows a connection error. Any other kind applies an initialization flag to an issue
 * order view model and then runs an optional callback.
 */
package app.auth.register;

import android.graphics.drawable.ColorDrawable;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import app.core.Resource;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import app.order.IssueOrderViewModel;
import app.translation.TranslationLanguages;

import java.util.Objects;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ErrorConsumer(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                AuthorizationPresenter presenter = (AuthorizationPresenter) owner;
                String serviceName = (String) argument;
                Throwable e = (Throwable) value;
                // The error itself is ignored; only the presenter's current service URL and the
                // captured name are used.
                presenter.unregisterQuietly(presenter.mServiceUrl, serviceName);
                break;
            case 1:
                ArticleDetailsView view = (ArticleDetailsView) owner;
                TranslationLanguages.Language lang = (TranslationLanguages.Language) argument;
                Throwable it = (Throwable) value;
                ColorDrawable colorDrawable = ArticleDetailsView.overlayTint;
                Objects.requireNonNull(view);
                // The same false result is sent to the listener and cached under the article id
                // and language code, so that pair maps to this outcome in the cache.
                Resource.SuccessState<Boolean> success = new Resource.SuccessState<>(Boolean.FALSE, false);
                view.listener.update(success, view.article);
                view.cachedResults.put(new Pair<>(view.article.getId(), lang.code), success);
                view.getUserNotification().buildError(view.getContext(), view.getContext().getResources().getString(R.string.error_connection), it.getMessage()).show();
                break;
            default:
                IssueOrderViewModel viewModel = (IssueOrderViewModel) owner;
                Runnable callback = (Runnable) argument;
                Boolean initialized = (Boolean) value;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // The flag is set before updateDownloadState so the recomputed state sees it; a
                // null Boolean would throw on unboxing.
                viewModel.initialized = initialized.booleanValue();
                viewModel.updateDownloadState();
                if (callback != null) {
                    callback.run();
                }
        }
    }
}
