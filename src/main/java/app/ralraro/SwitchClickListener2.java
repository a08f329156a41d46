/*
 * Click listener that runs one of several unrelated actions chosen by actionId, each on a target
 * object whose required type depends on that id. The actions include showing a fragment's info
 * dialog, opening a page, reloading or refreshing view models, switching a search bar to
 * publication search, toggling a publication's favorite state and resetting a text-size SeekBar.
 * Any unlisted id messages a ScrollController. The target is cast only when the click arrives, so
 * a mismatched target and id throw ClassCastException at that point.
 */
package app.ralraro;

import android.os.Handler;
import android.view.View;
import android.widget.SeekBar;

import app.ui.callbacks.OemOrderFragment;
import app.callbacks.PageHost;
import app.content.MyNewspapersRepository;
import app.core.OrderHelper;
import app.di2.AppContainer;
import app.home3.BaseHomeFragment;
import app.home3.MultipleRssHomeFragment;
import app.library.IssueDateViewModel;
import app.seltanix.scroll.TextScaler;
import app.newspapers.NewspapersViewModel;
import app.onboarding.Screen;
import app.home2.FavoriteUpdateTask;
import app.home2.HubLoadConsumer;
import app.home2.PublicationViewModel;
import app.scroll.ScrollController;
import app.search.PublicationDetailsFragment;
import app.searchbar.SearchBarView;
import app.ui4.BaseFragment3;
import catalog.Publication;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.model.FavoriteStatus;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchClickListener2 implements View.OnClickListener {

    /**
     * Ids 0 to 6 each expect a fixed target type, and any other id expects a
     * ScrollController.ScrollTask.
     */
    public final int actionId;
    public final Object target;

    public SwitchClickListener2(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                RalraRoTextFragment fragment = (RalraRoTextFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.showInfoDialog();

                break;
            }
            case 1: {
                BaseFragment3 host = (PageHost) this.target;
                Intrinsics.checkNotNullParameter(host, "this$0");
                RouterFragment dialogRouter = host.getDialogRouter();
                // Opens through the dialog router when one exists, otherwise through the host's
                // regular router fragment.
                RouterFragment routerFragment = dialogRouter == null ? host.getRouterFragment() : dialogRouter;
                host.getPageController().open(routerFragment, false, false, null);

                break;
            }
            case 2: {
                IssueDateViewModel issueViewModel = (IssueDateViewModel) this.target;
                OemOrderFragment.Companion companion
                        = OemOrderFragment.Companion;
                Intrinsics.checkNotNullParameter(
                        issueViewModel,
                        "$vm");
                issueViewModel.load(
                        0,
                        true);

                break;
            }

            case 3: {
                BaseHomeFragment homeFragment = (MultipleRssHomeFragment) this.target;
                MultipleRssHomeFragment.Companion companion
                        = MultipleRssHomeFragment.companion;
                Intrinsics.checkNotNullParameter(homeFragment, "this$0");
                homeFragment.getViewModel().refresh();


                break;
            }
            case 4: {
                SearchBarView searchBar = (SearchBarView) this.target;
                SearchBarView.Companion companion
                        = SearchBarView.companion;
                Intrinsics.checkNotNullParameter(searchBar, "this$0");

                NewspapersViewModel vm
                        = searchBar
                        .viewModel;
                // An unset viewModel throws UninitializedPropertyAccessException, and the throw
                // null after it is never reached.
                if (vm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(
                            "viewModel");
                    throw null;
                }

                // postValue hands the screen change to the main thread, so updateViewState runs
                // before observers see PublicationsSearch.
                Screen step = Screen.PublicationsSearch;
                vm.screen.postValue(step);
                vm.updateViewState();

                break;
            }
            case 5: {

                PublicationDetailsFragment detailsFragment = (PublicationDetailsFragment) this.target;
                PublicationDetailsFragment.Factory factory
                        = PublicationDetailsFragment.factory;

                Intrinsics.checkNotNullParameter(
                        detailsFragment,
                        "this$0");

                PublicationViewModel vm
                        = detailsFragment.viewModel;
                if (vm == null) {
                    Intrinsics
                            .throwUninitializedPropertyAccessException(
                                    "viewModel");
                    throw null;
                }

                // Disposes any earlier favorite update still running, so rapid clicks do not leave
                // two toggle requests subscribed. The new task replaces loadDisposable below.
                io.reactivex.internal.observers.EmptyCompletableObserver disp = vm
                        .loadDisposable;
                if (disp != null) {
                    io.reactivex.internal.disposables.DisposableHelper.dispose(
                            disp);

                }


                Publication current = ((Publication) vm
                        .currentIssue
                        .getValue());
                if (current != null) {

                    // The flag flips in memory and the new FavoriteStatus is published at once,
                    // before the repository call, with an empty title when the publication has
                    // none. Example: favorite true becomes false and the status is (false, title,
                    // false).
                    boolean modifyValue =
                            !current.favorite;
                    current.favorite = modifyValue;

                    String title = current.title;
                    FavoriteStatus status
                            = new FavoriteStatus(modifyValue, title == null ? "" : title,
                            false);
                    vm.favoriteStatus
                            .setValue(status);

                    MyNewspapersRepository tracker
                            = vm.tracker;

                    OrderHelper.OrderState req
                            = vm
                            .pendingRequest;
                    // With no pending request, toggleMyNewspaper receives a null service.
                    Service service = (req != null ? req
                            .service : null);

                    // The toggle runs on the io scheduler and HubLoadConsumer is handed any error.
                    // FavoriteUpdateTask runs only on success, because onErrorComplete comes after
                    // it and turns an error into a completion, so the error never reaches
                    // subscribe.
                    io.reactivex.internal.observers.EmptyCompletableObserver favoritesInsertTask
                            = (io.reactivex.internal.observers.EmptyCompletableObserver) tracker.toggleMyNewspaper(service, current, current.favorite).subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnError(new HubLoadConsumer(vm, current, 0)).doOnComplete(new FavoriteUpdateTask(vm, current))
                            .onErrorComplete().subscribe();


                    vm.loadDisposable =
                            favoritesInsertTask;

                }
                break;
            }

            case 6: {

                SeekBar seekBar = (SeekBar) this.target;
                TextScaler.INSTANCE.increaseScale();
                int maxProgress
                        = seekBar
                        .getMax();
                // Progress is half of max plus one, integer-divided, plus the server text scale.
                // Example: max 10 and text scale 2 give (10 + 1) / 2 + 2 = 7. SeekBar clamps any
                // result outside 0 to max.
                int progress
                        = ((maxProgress + 1)
                        / 2)
                        + AppContainer.
                        getInstance()
                        .getServerConfig()
                        .getTextScale();
                seekBar.setProgress(progress);

                break;
            }
            default: {

                ScrollController controller = ((ScrollController.ScrollTask)
                        this
                                .target
                ).outer;
                // The handler message is sent only when the controller's state index is not -1.
                // Otherwise the click does nothing.
                if (controller.state.index != -1) {
                    Handler handler = controller.handler;
                    handler.sendMessage(handler.obtainMessage(100000, -1, 0));
                }

                break;
            }
        }
    }
}
