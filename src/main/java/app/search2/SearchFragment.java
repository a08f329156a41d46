/*
 * Hosts the publications search screen. It inflates the search binding, fetches a SearchViewModel
 * scoped to the fragment's ViewModelStore, and wires the search view, results list and dialog
 * router to it. onBind runs the view model setup once, then on every bind starts observing
 * results, effects and state against the view lifecycle. Text edits, back and cancel reach the
 * view model as SearchEvents, and the soft keyboard is hidden on result scrolls and dialog events.
 * The dialog listener registered in onBind is removed in onDestroyView, so each registration is
 * paired with a view.
 */
package app.search2;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.viewbinding.ViewBinding;

import bus.EventBus;
import app.catalog.PublicationsSearchViewModel;
import app.di2.AppContainer;
import app.di2.Component;
import app.dialogs.DialogListenerHolder;
import app.reactive.EventConsumer;
import app.results.ResultConsumer;
import app.tasks.TaskCallable;
import app.ui4.BaseFragment;
import app.util.CollectionUtils;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.schedulers.Schedulers;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.Flow;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.databinding.FragmentPublicationsSearchBinding;
import com.evsanor.pressreader.android.view.SearchView;

import events.CatalogItemsEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SearchFragment extends BaseFragment {

    public static final int DEFAULT_VALUE;
    public ViewModelProvider.Factory viewModelProvider;
    public SearchViewModel viewModel;
    public final boolean isSearchEnabled;
    public final DialogListenerHolder dialogListener;

    static {
        DEFAULT_VALUE = 0;
    }

    public SearchFragment(Bundle args) {
        super(args);
        // The holder's callback ignores its manager, fragment and context arguments and only hides
        // the search keyboard. It reaches into the binding, which is why it is registered in
        // onBind and removed in onDestroyView.
        DialogListenerHolder holder = new DialogListenerHolder();
        final class DialogCallback extends Lambda implements Function3 {
            @Override
            public final Object invoke(Object p1, Object p2, Object p3) {
                FragmentManager manager = (FragmentManager) p1;
                Fragment fragment = (Fragment) p2;
                Context context = (Context) p3;
                Intrinsics.checkNotNullParameter(manager, "<anonymous parameter 0>");
                Intrinsics.checkNotNullParameter(fragment, "<anonymous parameter 1>");
                Intrinsics.checkNotNullParameter(context, "<anonymous parameter 2>");
                ((FragmentPublicationsSearchBinding) SearchFragment.this.getBinding()).searchSearch.hideKeyboard();
                return Unit.INSTANCE;
            }

            public DialogCallback() {
                super(3);
            }
        }
        holder.callback = new DialogCallback();
        this.dialogListener = holder;
        this.isSearchEnabled = true;

    }

    @Override
    public final boolean isSearchEnabled() {
        return this.isSearchEnabled;
    }

    @Override
    public final Function3<LayoutInflater, ViewGroup, Boolean, FragmentPublicationsSearchBinding> getBindingInflater() {
        return app.search2.BindingInflater.INSTANCE;
    }

    @Override
    public final void onBind(ViewBinding binding) {
        FragmentPublicationsSearchBinding searchBinding = (FragmentPublicationsSearchBinding) binding;
        // The factory comes from the application-wide container. The view model it builds is
        // cached in this fragment's ViewModelStore, so the same instance comes back after the view
        // is recreated.
        ViewModelProvider.Factory factory = AppContainer.getInstance().appComponent.viewModelFactoryProvider.get();
        this.viewModelProvider = factory;
        if (factory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModelProvider");
            throw null;
        }
        ViewModelStore viewModelStore = this.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        SearchViewModel model = new ViewModelProvider(viewModelStore, factory).get(SearchViewModel.class);
        this.viewModel = model;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // A missing filter argument falls back to a new filter in All mode.
        NewspaperFilter parcelable = (NewspaperFilter) this.getArgs().getParcelable("filter");
        if (parcelable == null) {
            NewspaperFilter.Mode mode = NewspaperFilter.Mode.All;
            parcelable = new NewspaperFilter(mode);
        }
        BaseBundle args = this.getArgs();
        // onlyTitles defaults to false when the argument is absent.
        boolean onlyTitles = args.getBoolean("onlyTitles", false);

        // The view model is set up only once, on the first bind
        if (model.filter == null) {
            model.filter = parcelable;
            // Titles-only mode needs both the argument and a configuration that does not ignore
            // it; for example, onlyTitles true with ignoreOnlyTitles true gives false.
            model.titlesOnly = onlyTitles && !model.appConfiguration.publications.ignoreOnlyTitles;
            PublicationsSearchViewModel repository = model.searchRepository;
            // buildFilter reads model.filter, so it must run after the assignment above.
            NewspaperFilter filter = model.buildFilter();
            repository.filter = filter;
            // When filter settings are enabled, the stored filter items are applied to the filter
            // just assigned to the repository.
            if (AppContainer.getInstance().getFilterSettings().isEnabled()) {
                // toList copies the stored items, so later changes to the store's collection do
                // not alter the list passed here.
                filter.setItems(CollectionsKt.toList(AppContainer.getInstance().getFilterStore().getItems()));
            }
            // Catalog item events are delivered on the main thread. The subscription goes into
            // model.disposables, so onCleared ends it together with the view model rather than
            // with the view.
            model.disposables.add(EventBus.INSTANCE.listen(CatalogItemsEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventConsumer(model, 8)));
            CompositeDisposable disposables = model.disposables;
            TaskCallable callable = new TaskCallable(model, 1);
            // The task runs on the computation scheduler, and its completion is handled on the
            // main thread by the ResultConsumer.
            Completable task = new CompletableFromAction(callable).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread());
            ResultConsumer consumer = new ResultConsumer(model, 1);
            CallbackCompletableObserver observer = new CallbackCompletableObserver(consumer);
            task.subscribe(observer);
            // Keeping the observer in disposables lets onCleared cancel a task that is still in
            // flight.
            disposables.add(observer);
        }

        SearchViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // Observing with a no-op observer keeps the mapped results LiveData active while the view
        // is alive, and that is what drives the view-state updates in SearchViewModel.
        viewModel.results.observe(this.getViewLifecycleOwner(), app.search2.NoOpObserver.INSTANCE);
        Flow effects = viewModel.effects;
        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "viewLifecycleOwner");
        // launchWhenStarted suspends collection while the view lifecycle is below STARTED and
        // cancels it when that lifecycle is destroyed.
        CollectionUtils.getLifecycleScope(viewLifecycleOwner).launchWhenStarted(new app.search2.EffectsCollector(effects, null, this));
        Flow state = viewModel.state;
        LifecycleOwner stateLifecycleOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(stateLifecycleOwner, "viewLifecycleOwner");
        CollectionUtils.getLifecycleScope(stateLifecycleOwner).launchWhenStarted(new StateCollector(state, null, this));
        int offset = this.getResources().getDimensionPixelOffset(R.dimen.publications_start_section_spacing);
        searchBinding.searchPublicationsView.setTopOffset(offset);
        ResultsScrollListener scrollListener = new ResultsScrollListener(this);
        ((FragmentPublicationsSearchBinding) this.getBinding()).searchPublicationsView.getItemsRecycler().addOnScrollListener(scrollListener);
        SearchView searchView = ((FragmentPublicationsSearchBinding) this.getBinding()).searchSearch;
        SearchViewModel current = this.viewModel;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        // The text comes from the repository filter's query, so a recreated view shows the query
        // already searched for. The listener is attached afterwards, so this restore is not
        // reported through it.
        searchView.setText(current.getQuery());
        searchView.requestInputFocus();
        searchView.setListener(new SearchInputListener(this));
        searchView.setShowBackIcon(true);
        // Back and cancel both dispatch Dismiss, so the two controls leave the screen the same
        // way.
        searchView.setOnBackClick(new OnBackClick(this));
        searchView.setOnCancelClick(new OnCancelClick(this));
        RouterFragment dialogRouter = this.getDialogRouter();
        // Without a dialog router no listener is registered, and onDestroyView then has nothing to
        // remove.
        if (dialogRouter != null) {
            dialogRouter.addDialogListener(this.dialogListener);
        }

    }

    @Override
    public final void onDestroyView() {
        // Unregistering here matches the registration done on each bind, so a later bind does not
        // leave a second copy of the listener on the router.
        super.onDestroyView();
        RouterFragment dialogRouter = this.getDialogRouter();
        if (dialogRouter != null) {
            dialogRouter.removeDialogListener(this.dialogListener);
        }

    }


}
