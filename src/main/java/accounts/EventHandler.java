/*
 * Serves as an RxJava consumer bound to one target and one extra argument, with the kind chosen at
 * construction deciding which callback accept runs and how all three objects are cast. The
 * branches undo a failed news-digest toggle, open rotating log files, store featured content,
 * apply search results and emit a deep-link event.
 */
package accounts;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsCheckBoxView;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import app.catalog.FeaturedViewModel;
import app.catalog.SearchViewModel;
import app.core.MutableRef;
import app.core.Resource;
import app.core.StorageUtils;
import app.di2.AppContainer;
import app.home2.PublicationsHubViewModel;
import app.logging.FileLogTree;

import java.io.File;
import java.util.List;
import java.util.logging.FileHandler;
import java.util.logging.SimpleFormatter;

public final class EventHandler implements io.reactivex.functions.Consumer {
    public final Object target;
    public final Object argument;
    /**
     * Kinds 0 to 3 have their own branches and any other value runs the deep-link branch, so
     * target and argument must fit the casts of the chosen branch.
     */
    public final int kind;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                AccountDetailsFragment detailsFragment = (AccountDetailsFragment) this.target;
                SettingsCheckBoxView settingsCheckBoxView = (SettingsCheckBoxView) this.argument;
                Throwable error = (Throwable) obj;
                // On failure the flag is flipped back and the checkbox is synced to it.
                detailsFragment.newsDigestEnabled = true ^ detailsFragment.newsDigestEnabled;
                settingsCheckBoxView.getCheckBox().setChecked(detailsFragment.newsDigestEnabled);
                timber.log.Timber.e(error);
                // The toast text is read through the application context held by AppContainer,
                // while the fragment's root view supplies the context the toast is shown in.
                Toast.makeText(detailsFragment.rootView.getContext(), AppContainer.getInstance().context.getString(R.string.error_network_error), Toast.LENGTH_LONG).show();
                return;
            }
            case 1: {
                Context context = (Context) this.target;
                FileLogTree fileLogTree = (FileLogTree) this.argument;
                try {
                    File parentFile = StorageUtils.getFallbackDirectory(context);
                    File file = new File(parentFile, "logs");
                    // The result of mkdir is ignored, so an existing logs directory is fine; if
                    // the directory cannot be made, the FileHandler constructor below is left to
                    // fail.
                    file.mkdir();
                    // Rotating log files: up to 3 files of 5 MB each, appended to
                    (fileLogTree.fileHandler = new FileHandler(new File(file, "log%g").getAbsolutePath(), 5242880, 3, true)).setFormatter(new SimpleFormatter());
                    return;
                } catch (Throwable error) {
                    // Any failure here is only logged, and fileLogTree.fileHandler keeps its
                    // previous value.
                    timber.log.Timber.e(error);
                    return;
                }
            }
            case 2: {
                FeaturedViewModel featuredViewModel = (FeaturedViewModel) this.target;
                kotlin.jvm.functions.Function1 loadCompletion = (kotlin.jvm.functions.Function1) this.argument;
                List list = (List) obj;
                // The success state is stored in contentState first, and that same object is
                // passed to the completion callback, so the callback sees exactly what the view
                // model now holds.
                loadCompletion.invoke(featuredViewModel.contentState = Resource.toSuccess(featuredViewModel.contentState, list, false, 2, null));
                return;
            }
            case 3: {
                SearchViewModel searchViewModel = (SearchViewModel) this.target;
                Resource.EmptyState emptyState = (Resource.EmptyState) this.argument;
                PublicationsSearchResult publicationsSearchResult = (PublicationsSearchResult) obj;
                // Results are posted only while the live data still equals the empty state
                // captured for this search; if another state has replaced it meanwhile, this
                // result is dropped.
                if (kotlin.jvm.internal.Intrinsics.areEqual(searchViewModel.resultsLiveData.getValue(), emptyState)) {
                    searchViewModel.resultsLiveData.postValue(new Resource.SuccessState<>(publicationsSearchResult, false));
                    return;
                }
                return;
            }
            default: {
                PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) this.target;
                String url = (String) this.argument;
                MutableRef mutableRef = (MutableRef) obj;
                // The intent is read from the MutableRef's value at emission time and sent with
                // the url fixed at construction.
                publicationsHubViewModel.emitEvent(new PublicationsHubViewModel.HubEvent.OpenDeepLink(url, (Intent) mutableRef.value));
                return;
            }
        }
    }

    public EventHandler(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }
}
