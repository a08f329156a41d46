/*
 * RxJava Consumer that sends each emitted value to one of eleven handlers chosen by kind, casting
 * both target and the value to the types that handler expects. The handlers update the tracker's
 * service, post a service change to a pager view model, reset both routers on a service change,
 * report failure to a completion callback, and reload books. Others turn a search error into an
 * error resource, prepend articles, switch a comment thread's service, forward a throwable to an
 * ErrorHandler, show a date in a popup, and emit a download state. Kind 1 and any kind above 10
 * reach the default branch.
 */
package app.analytics;

import kotlin.jvm.internal.Intrinsics;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.oem.Main;
import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.download4.DownloadStateTracker;
import app.ixdadex.IxdaDexViewModel;
import app.ixdadex.ServiceEvent;
import app.home2.PublicationsHubViewModel;
import app.home2.SearchViewModel2;
import app.article.presenter.ArticlePresenter;
import app.di2.AppContainer;
import app.core.Resource;
import errors.ErrorHandler;
import app.pager.Pager;
import events.AccountSettingChangedEvent;
import events.LibraryItemState;
import events.ServicePair;
import events.ResourceUrlUpdated;

public final class EventConsumer implements io.reactivex.functions.Consumer {

    /**
     * Picks the branch in accept(). target and the emitted value must match the casts in that
     * branch, or accept throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public EventConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;

        switch(kind) {
            case 0:
                AnalyticsTracker tracker = (AnalyticsTracker) this.target;
                AccountSettingChangedEvent accountSettingChangedEvent = (AccountSettingChangedEvent) obj;
                Intrinsics.checkNotNullParameter(tracker, "this$0");
                // Only the event's service field is read.
                tracker.updateService(accountSettingChangedEvent.service);
                return;

            case 2:
                IxdaDexViewModel pagerViewModel = (IxdaDexViewModel) this.target;
                ServicePair servicePair = (ServicePair) obj;
                Intrinsics.checkNotNullParameter(pagerViewModel, "this$0");
                // The field is assigned before posting, so the stored service already matches the
                // event that goes out.
                pagerViewModel.service = servicePair.first;
                pagerViewModel.post(new ServiceEvent.OnServiceChanged(servicePair.first));
                return;

            case 3:
                Main main = (Main) this.target;
                Service service = (Service) obj;
                Intrinsics.checkNotNullParameter(main, "this$0");
                Intrinsics.checkNotNullExpressionValue(service, "it");
                // Both router fragments must be initialised, or
                // UninitializedPropertyAccessException names the missing field. Both are cleared
                // before the sign-in dialog is considered, and the dialog only appears when the
                // new service is not a device account.
                RouterFragment routerFragment = main.routerFragment;
                if (routerFragment != null) {
                    routerFragment.clear();
                    RouterFragment routerFragment2 = main.dialogRouterFragment;
                    if (routerFragment2 != null) {
                        routerFragment2.clear();
                        if (!service.isDeviceAccount()) {
                            main.showSignInDialog();
                            return;
                        }
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("dialogRouterFragment");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("routerFragment");
                throw null;

            case 4:
                kotlin.jvm.functions.Function1 completion = (kotlin.jvm.functions.Function1) this.target;
                Throwable error = (Throwable) obj;
                Intrinsics.checkNotNullParameter(completion, "$completion");
                // The error is not inspected; completion always receives false.
                completion.invoke(false);
                return;

            case 5:
                PublicationsHubViewModel publicationsHubViewModel = (PublicationsHubViewModel) this.target;
                ResourceUrlUpdated resourceUrlUpdated = (ResourceUrlUpdated) obj;
                Intrinsics.checkNotNullParameter(publicationsHubViewModel, "this$0");
                // The event's contents are not read; any ResourceUrlUpdated triggers a reload.
                publicationsHubViewModel.booksRepository.reload();
                return;

            case 6:
                SearchViewModel2 searchViewModel = (SearchViewModel2) this.target;
                Throwable searchError = (Throwable) obj;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                timber.log.Timber.Forest.e(searchError);
                MutableLiveData<Resource<List<Book>>> bookList = searchViewModel.bookList;
                Resource<List<Book>> current = bookList.getValue();
                List<Book> data = null;
                // With no current value, null is posted back. Otherwise the existing resource
                // becomes an error carrying the server-error string and the latest list data, or
                // null data if there is none.
                if (current == null) {
                    current = null;
                } else {
                    String message = searchViewModel.resourcesManager.getString(R.string.error_contacting_server);
                    Resource<List<Book>> latest = searchViewModel.bookList.getValue();
                    if (latest != null) {
                        data = (List<Book>) latest.getData();
                    }
                    current = current.createError(message, true, data, false);
                }
                bookList.postValue(current);
                return;

            case 7:
                ArticlePresenter articlePresenter = (ArticlePresenter) this.target;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(articlePresenter, "this$0");
                ArrayList articles = articlePresenter.articles;
                Intrinsics.checkNotNullExpressionValue(list, "radioArticles");
                // New articles go to the front, so index is shifted by their count to keep
                // pointing at the same article. For example, index 2 with 3 articles prepended
                // becomes 5.
                articles.addAll(0, list);
                int index = articlePresenter.index;
                articlePresenter.index = list.size() + index;
                return;

            case 8:
                BaseCommentsThreadView baseCommentsThreadView = (BaseCommentsThreadView) this.target;
                ServicePair changedPair = (ServicePair) obj;
                final int threadState = BaseCommentsThreadView.initialState;
                Objects.requireNonNull(baseCommentsThreadView);
                Service service2 = changedPair.second;
                // If the pair's second service is null or has a different name from the view's
                // service, the view takes the app container's current service. Only a matching
                // name makes it adopt pair.first.
                if (service2 == null || !service2.name.equals(baseCommentsThreadView.service.name)) {
                    baseCommentsThreadView.setService(AppContainer.getInstance().getDataStorage().getCurrentService());
                    return;
                } else {
                    baseCommentsThreadView.setService(changedPair.first);
                    return;
                }

            case 9:
                ((ErrorHandler) this.target).handle((Throwable) obj);
                return;

            case 10:
                PopupWindow popupWindow = (Pager) this.target;
                Date date = (Date) obj;
                int popupStyle = Pager.popupStyle;
                Intrinsics.checkNotNullParameter(popupWindow, "this$0");
                TextView textView = (TextView) popupWindow.getContentView().findViewById(R.id.mast_head_date);
                // With no date view, nothing happens. The pattern comes from the date_format_1
                // string resource with the default locale, and a new formatter is built on each
                // event.
                if (textView != null) {
                    textView.setText(new SimpleDateFormat(popupWindow.getContentView().getContext().getString(R.string.date_format_1), Locale.getDefault()).format(date));
                    return;
                }
                return;

            default:
                DownloadStateTracker downloadStateTracker = (DownloadStateTracker) this.target;
                LibraryItemState libraryItemState = (LibraryItemState) obj;
                Intrinsics.checkNotNullParameter(downloadStateTracker, "this$0");
                // The state is recomputed by stateOf for the event's item and pushed through
                // states.onNext.
                downloadStateTracker.states.onNext(downloadStateTracker.stateOf(libraryItemState.item));
                return;
        }
    }
}
