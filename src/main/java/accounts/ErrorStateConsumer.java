/*
 * Applies values from reactive streams to one of several targets picked by the case number. The
 * branches cover error toasts and logs, user info for a dialog presenter, catalog retry, cache
 * pruning, reloading a hub feed, issue dates for a navigation panel, a collection load error, and
 * a pager reload. Each branch casts target and value to the types it expects, so the pair given to
 * the constructor must match.
 */
package accounts;

import android.widget.Toast;

import app.core.Resource;
import feed.model.CollectionViewModel;
import app.home3.MultipleRssHomeFragment;
import app.library2.ServiceSubjectCache;
import app.ui.dialog.InfoPresenter;
import app.ui.dialog.ResponseHandler;
import app.util.CommonHelpers;

import com.evsanor.pressreader.android.core.catalog.CatalogManager;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;
import com.evsanor.pressreader.android.view.model.UserInfo;

import kotlin.jvm.internal.Intrinsics;

import events.ServiceFlag;

import hub.HubFeedLoader;

import java.util.Objects;

import io.reactivex.schedulers.Schedulers;

import app.home.flow.CollectionPagerAdapter;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

import io.reactivex.internal.functions.Functions;

import io.reactivex.internal.observers.ConsumerSingleObserver;

public final class ErrorStateConsumer implements Consumer {
    public final int caseId;
    public final Object target;

    @Override
    public final void accept(Object o) {
        switch (caseId) {
            case 0:
                {
                    AccountDetailsFragment fragment = (AccountDetailsFragment) target;
                    Throwable error = (Throwable) o;
                    int initialState = AccountDetailsFragment.INITIAL_STATE;
                    // Shows the error's own message as a short toast in the fragment's context.
                    Toast.makeText(fragment.getContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 1:
                {
                    InfoPresenter presenter = (InfoPresenter) target;
                    // The received info is stored on the presenter first; the view is then
                    // refreshed and given a new UserInfo built from it, not the stored instance.
                    UserInfo info = presenter.userInfo = (UserInfo) o;
                    presenter.view.onRefresh();
                    presenter.view.setUserInfo(new UserInfo(info));
                    return;
                }
            case 2:
                {
                    CatalogManager catalogManager = (CatalogManager) target;
                    Throwable error = (Throwable) o;
                    Objects.requireNonNull(catalogManager);
                    Timber.Forest log = Timber.Forest;
                    log.tag("Catalog");
                    log.e(error);
                    // After logging under the Catalog tag, a retry is scheduled and both loading
                    // flags are cleared.
                    catalogManager.scheduleRetry();
                    catalogManager.updating = false;
                    catalogManager.itemsLoading = false;
                    return;
                }
            case 3:
                ((Timber.Tree) target).d((Throwable) o);
                return;
            case 4:
                {
                    ServiceSubjectCache serviceSubjectCache = (ServiceSubjectCache) target;
                    ServiceFlag serviceFlag = (ServiceFlag) o;
                    Intrinsics.checkNotNullParameter(serviceSubjectCache, "this$0");
                    // Any service flag event prunes the cached subjects; the event is not read.
                    serviceSubjectCache.pruneSubjects();
                    return;
                }
            case 5:
                {
                    HubFeedLoader loader = (HubFeedLoader) target;
                    kotlin.Pair unit = (kotlin.Pair) o;
                    Intrinsics.checkNotNullParameter(loader, "this$0");
                    // Each event starts a new load on the io scheduler, with the result delivered
                    // on the main thread to ResponseHandler case 6.
                    Single single = loader.load().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
                    ResponseHandler handler = new ResponseHandler(loader, 6);
                    // ON_ERROR_MISSING sends load failures to RxJava's global error handler; the
                    // subscription is not kept, so it cannot be cancelled from here.
                    io.reactivex.functions.Consumer<Throwable> onError = Functions.ON_ERROR_MISSING;
                    single.subscribe(new ConsumerSingleObserver<>(handler, onError));
                    return;
                }
            case 6:
                NewspaperViewNavigationPanel.applyIssueDates((NewspaperViewNavigationPanel) target, (Resource) o);
                return;
            case 7:
                {
                    CollectionViewModel collectionViewModel = (CollectionViewModel) target;
                    Throwable error = (Throwable) o;
                    Intrinsics.checkNotNullParameter(collectionViewModel, "this$0");
                    androidx.lifecycle.MutableLiveData<Resource<String>> loadState = collectionViewModel.loadState;
                    Intrinsics.checkNotNullExpressionValue(error, "it");
                    // The throwable becomes an error resource with text resolved through the view
                    // model's resources, and it is posted so this may run on any thread.
                    loadState.postValue(CommonHelpers.throwableToErrorWithResources(error, collectionViewModel.resources));
                    return;
                }
            default:
                {
                    MultipleRssHomeFragment multipleRssHomeFragment = (MultipleRssHomeFragment) target;
                    Boolean value = (Boolean) o;
                    MultipleRssHomeFragment.Companion companion = MultipleRssHomeFragment.companion;
                    Intrinsics.checkNotNullParameter(multipleRssHomeFragment, "this$0");
                    CollectionPagerAdapter pagerAdapter = multipleRssHomeFragment.pagerAdapter;
                    // A pager adapter that was never assigned raises an uninitialized-property
                    // exception instead of reloading; the received Boolean is ignored.
                    if (pagerAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pagerAdapter");
                        throw null;
                    }
                    pagerAdapter.reload();
                    return;
                }
        }
    }

    public ErrorStateConsumer(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }
}
