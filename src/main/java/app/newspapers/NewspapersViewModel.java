/*
 * Android ViewModel for choosing newspapers. loadNewspapers assembles a flat list of
 * OnboardingItem headers and publications from subscriptions and configured sections and publishes
 * it in listState. Each loader receives a callback that calls loadNewspapers again, so the list is
 * rebuilt as data changes. toggleSubscription changes selectedNewspapers optimistically and sends
 * the change; on failure, ToggleErrorConsumer rolls it back and posts a retry dialog.
 * updateViewState derives contentState from screen, listState, mode and the selection, and is
 * called after each of them changes.
 */
package app.newspapers;

import actions.PublicationAction;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.catalog.CatalogLoader;
import app.catalog.NewspaperCache;
import app.catalog.PublicationsLoader;
import app.catalog.SearchViewModel;
import app.content.MyNewspapersRepository;
import app.core.ErrorEvent;
import app.core.Resource;
import app.core.ResourceReader;
import app.di2.AppContainer;
import app.onboarding.ContentState;
import app.onboarding.OnboardingAction;
import app.onboarding.OnboardingItem;
import app.onboarding.Screen;
import app.util.CollectionUtils;
import app.util.ResourceUtils;

import catalog.Category;
import catalog.FilterFactory;
import catalog.Publication;

import kotlin.collections.EmptyList;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.CidFilter;
import com.evsanor.pressreader.android.publications.model.PubHubConfiguration;
import com.evsanor.pressreader.android.publications.model.PubHubConfigurationKt;
import com.evsanor.pressreader.android.publications.model.Section;
import com.evsanor.pressreader.android.publications.model.Sort;
import com.evsanor.pressreader.android.publications.model.SubConfig;
import com.evsanor.pressreader.android.publications.model.Type;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;

import mapping.SearchResultsMapper;

import observers.ItemObserver;

import io.reactivex.Completable;

import io.reactivex.schedulers.Schedulers;

import services.ServiceLocator;

import app.util.StringUtils;

public final class NewspapersViewModel extends ViewModel {
    public String searchQuery;
    /**
     * updateViewState compares this with MODE_EDIT_PUBLICATIONS and MODE_EDIT_INTERESTS; any other
     * value, including null, means the model is not in edit mode.
     */
    public String mode;
    /**
     * Set by onCleared; ToggleErrorConsumer checks it so that a late error touches no LiveData.
     */
    public boolean cleared;
    public final ResourceReader resourcesManager;
    /**
     * Holds the observers of toggle requests so that onCleared can dispose any still running.
     */
    public final CompositeDisposable disposables;
    public final CatalogLoader subscriptionStore;
    /**
     * Loads publication lists per NewspaperFilter, taking a reload callback; reset clears it.
     */
    public final NewspaperCache catalogSource;
    public final SearchViewModel filterState;
    public final PublicationsLoader categoryStore;
    /**
     * Holds the built list, or a Loading or Error state; only its Success state lets
     * updateViewState leave Idle.
     */
    public final MutableLiveData<Resource<List<OnboardingItem<?>>>> listState;
    /**
     * Derived from the search results of filterState through SearchResultsMapper; the cast assumes
     * Transformations.map returns a MediatorLiveData.
     */
    public final MediatorLiveData uiState;
    public final MutableLiveData<Publication> selectedNewspaper;
    public final MutableLiveData<ErrorEvent> dialogState;
    public final MutableLiveData<Screen> screen;
    public final MutableLiveData<ContentState> contentState;
    public final MutableLiveData<OnboardingAction> navigationEvent;
    /**
     * Publications currently marked as chosen. toggleSubscription toggles entries,
     * ToggleErrorConsumer restores them after a failure, and MyNewspapersCallback replaces the
     * whole set.
     */
    public final HashSet<Publication> selectedNewspapers;

    public NewspapersViewModel(ResourceReader resourcesManager) {
        super();
        Intrinsics.checkNotNullParameter(resourcesManager, "resourcesManager");

        this.resourcesManager = resourcesManager;
        this.disposables = new CompositeDisposable();
        this.subscriptionStore = new CatalogLoader();
        this.catalogSource = new NewspaperCache();
        this.filterState = new SearchViewModel(false, false, 17);
        this.categoryStore = new PublicationsLoader();
        this.listState = new MutableLiveData<>();
        this.uiState = (MediatorLiveData) Transformations.map(this.filterState.resultsLiveData, SearchResultsMapper.INSTANCE);
        this.selectedNewspaper = new MutableLiveData<>();
        this.dialogState = new MutableLiveData<>();
        this.screen = new MutableLiveData<>();
        this.contentState = new MutableLiveData<>();
        this.navigationEvent = new MutableLiveData<>();
        this.selectedNewspapers = new HashSet<>();
    }

    // Adds a header and the not yet shown publications of the filter; returns whether the filter is still loading.
    public static boolean addNewspapersFromFilter(NewspapersViewModel viewModel, List list, Set addedNewspapers, NewspaperFilter newspaperFilter) {
        // With no current service, nothing is added and isLoading is asked about a null resource.
        Service service = AppContainer.getInstance().getDataStorage().getCurrentService();
        Objects.requireNonNull(viewModel);
        Resource<List<Publication>> publicationResources;
        if (service != null) {
            // The filter passed in is bound to the current service, so this call changes the
            // caller's filter object.
            newspaperFilter.setService(service);
            // FilterReloadCallback rebuilds the whole list when the cache invokes it, so data
            // still loading here is picked up on a later pass.
            publicationResources = viewModel.catalogSource.load(newspaperFilter, new FilterReloadCallback(viewModel));
            Iterable publications;
            // A missing resource, or one without data, counts as an empty list, so this filter
            // adds nothing.
            if (publicationResources == null || (publications = publicationResources.getData()) == null) {
                publications = EmptyList.INSTANCE;
            }
            ArrayList filteredPublications = new ArrayList<>();
            // Drops publications already listed by subscriptions or earlier sections. For example,
            // if addedNewspapers holds A and the filter returns A and B, only B is kept.
            for (Object element : publications) {
                if (!addedNewspapers.contains((Publication) element)) {
                    filteredPublications.add(element);
                }
            }
            // A filter with no new publications adds no header, so a section never shows an empty
            // heading.
            if (!filteredPublications.isEmpty()) {
                addedNewspapers.addAll(filteredPublications);
                NewspaperFilter.Mode filterMode = newspaperFilter.mode;
                String headerTitle;
                // Only Featured filters get the recommended subtitle; every other mode gets an
                // empty subtitle.
                switch (filterMode) {
                    case Featured:
                        headerTitle = viewModel.resourcesManager.getStringResource(R.string.oem_recommended_newspaper_header);
                        break;
                    default:
                        headerTitle = "";
                        break;
                }
                // The first header added to this list is Big and every later one is Normal. The
                // check is against the list passed in, which in loadNewspapers is separate from
                // the subscription items.
                OnboardingItem.HeaderStyle headerStyle = list.isEmpty() ? OnboardingItem.HeaderStyle.Big : OnboardingItem.HeaderStyle.Normal;
                list.add(new OnboardingItem.HeaderItem(newspaperFilter.title, headerTitle, headerStyle));
                for (Publication pub : (ArrayList<Publication>) filteredPublications) {
                    list.add(new OnboardingItem.NewspaperItem(pub));
                }
            }
        } else {
            publicationResources = null;
        }
        // Reports loading even when items were added, so the caller can stop going through further
        // sections.
        return ResourceUtils.isLoading(publicationResources);
    }

    @Override
    public final void onCleared() {
        this.cleared = true;
        this.disposables.dispose();
        this.filterState.reset();
        this.reset();
    }

    /**
     * Returns all loaders to their starting state. It clears the catalog cache, and disposes
     * pending category and subscription work. Both stores are then marked Initial and not
     * refreshing, so their next load call starts from Initial.
     */
    public final void reset() {
        this.catalogSource.clear();
        PublicationsLoader categoryStore = this.categoryStore;
        categoryStore.callbacks.dispose();
        categoryStore.state = new Resource.Initial<>();
        categoryStore.pendingRefresh = false;
        CatalogLoader subscriptionStore = this.subscriptionStore;
        subscriptionStore.disposables.dispose();
        subscriptionStore.catalog = new Resource.Initial<>();
        subscriptionStore.loading = false;
        this.filterState.reset();
    }

    public final void onBack() {
        // From the search screen, back cancels the search and returns to the publications screen.
        // From any other screen, it emits a Finish event whose flag tells whether contentState was
        // Browsing.
        if (this.screen.getValue() == Screen.PublicationsSearch) {
            this.filterState.cancelSearch();
            this.filterState.cancelIfLoading();
            this.screen.setValue(Screen.Publications);
            // The screen changed, so contentState must be recomputed.
            this.updateViewState();
        } else {
            boolean isBrowsing = this.contentState.getValue() instanceof ContentState.Browsing;
            this.navigationEvent.setValue(new OnboardingAction.Finish("DESTINATION_SCREEN_BACK", isBrowsing));
        }

    }

    /**
     * Flips the publication's selection locally at once, then sends the matching add or remove
     * request. The request runs on the IO scheduler and its result arrives on the main thread.
     * isSubscribing does not decide the direction; it is only passed to the error consumer for a
     * retry.
     */
    public final void toggleSubscription(boolean isSubscribing, Publication newspaper) {
        Service service = ServiceLocator.currentService();

        // With no current service, the selection stays unchanged and no request is sent.
        if (service == null)
            return;

        boolean isSelected = this.selectedNewspapers.contains(newspaper);
        // The direction comes from the current selection. For example, a publication already in
        // the set is removed and the request is sent with select false.
        boolean select = !isSelected;
        if (select) {
            this.selectedNewspapers.add(newspaper);
        } else {
            this.selectedNewspapers.remove(newspaper);
        }

        // Updated before the request so the screen shows the optimistic change at once.
        this.updateViewState();

        Completable subscribeCall = new MyNewspapersRepository()
                .toggleMyNewspaper(service, newspaper, select)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .hide();

        PublicationAction onSuccess = new PublicationAction(this, newspaper, 1);
        // The error consumer gets the selection as it was before the toggle so that it can put it
        // back.
        ToggleErrorConsumer onError = new ToggleErrorConsumer(this, newspaper, isSelected, isSubscribing);
        ItemObserver requestObserver = new ItemObserver(onError, onSuccess);
        subscribeCall.subscribe(requestObserver);
        // Registered so that onCleared can dispose the request if it is still running.
        this.disposables.add(requestObserver);
    }

    /**
     * Rebuilds the list from scratch on each call. It checks the user's own publications only to
     * know whether they are still loading, then adds subscribed publications, then each configured
     * section in order. Publications already added are skipped. Sections stop being processed at
     * the first one still loading.
     */
    public final void loadNewspapers() {
        // Shared by subscriptions and all sections, so a publication appears at most once in the
        // list.
        Set addedNewspapers = new HashSet<>();
        ArrayList resultItems = new ArrayList<>();

        Service service = ServiceLocator.currentService();
        Resource<List<Publication>> myPublicationsContent;
        if (service == null) {
            myPublicationsContent = null;
        } else {
            NewspaperFilter servicesFilter = FilterFactory.forServices(CollectionUtils.mutableListOf(new Service[]{service}));
            // Only the loading state of this result is used here; its list reaches
            // selectedNewspapers through MyNewspapersCallback.
            myPublicationsContent = this.catalogSource.load(servicesFilter, new MyNewspapersCallback(this));
        }
        // While this is loading, the list is never published as Success.
        boolean isMenuItemsLoading = myPublicationsContent instanceof Resource.Loading;

        Resource<List<Publication>> subscriptionsContent;
        if (ServiceLocator.currentService() != null) {
            // getData is called directly, so this relies on load returning a non-null resource.
            subscriptionsContent = this.subscriptionStore.load(new SubscriptionsReloadCallback(this));
            List subscribedContent = subscriptionsContent.getData();
            if (subscribedContent == null) {
                subscribedContent = EmptyList.INSTANCE;
            }
            if (!subscribedContent.isEmpty()) {
                // Subscribed publications come first under a Big header and are recorded so that
                // sections skip them.
                addedNewspapers.addAll(subscribedContent);
                String title = this.resourcesManager.getStringResource(R.string.oem_subscribed_newspapers_header);
                resultItems.add(new OnboardingItem.HeaderItem(title, "", OnboardingItem.HeaderStyle.Big));

                for (Publication item : (List<Publication>) subscribedContent) {
                    resultItems.add(new OnboardingItem.NewspaperItem(item));
                }
            }
        } else {
            subscriptionsContent = null;
        }

        boolean subscriptionsLoading = ResourceUtils.isLoading(subscriptionsContent);

        // Keeps only sections of the four supported types, in configuration order.
        Iterable configuredSections = PubHubConfiguration.Companion.getPubHubConfiguration().getItems();
        ArrayList mTopItems = new ArrayList<>();
        List topItemsList = mTopItems;
        for (Object element : configuredSections) {
            Section it = (Section) element;
            if (CollectionUtils.listOf(new Type[]{Type.All, Type.Categories, Type.TopMagazines, Type.TopNewspapers})
                    .contains(it.getType())) {
                mTopItems.add(element);
            }
        }

        // If no supported section is configured, falls back to a single default Section sorted by
        // Sort.Order.
        List topItems = mTopItems.isEmpty()
                ? CollectionUtils.singletonList(new Section(null, null, Sort.Order, false, null, null, false, null, false, false, false,
                null, 4091, null)) : topItemsList;

        ArrayList filteredItems = new ArrayList<>();
        Iterator sectionIterator = topItems.iterator();
        boolean sectionsLoading;
        // sectionsLoading ends up true if subscriptions were loading or any section reported
        // loading. A loading section also ends the loop, so later sections are not queried on this
        // pass.
        while (true) {
            if (!sectionIterator.hasNext()) {
                sectionsLoading = subscriptionsLoading;
                break;
            }
            Section section = (Section) sectionIterator.next();
            NewspaperFilter.SortType sectionSort = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());
            Type type = section.getType();
            boolean sectionLoading;
            switch (type) {
                case All: {
                    NewspaperFilter filter = FilterFactory.createDefault();
                    CidFilter sectionCidFilter = section.getCidFilter();
                    // A Cid filter's value is split on commas into the cid list; any other kind of
                    // cid filter gives an empty list.
                    filter.cids = sectionCidFilter instanceof CidFilter.Cid
                            ? StringUtils.split(((CidFilter.Cid) sectionCidFilter).getCid(), new String[]{","}, 0, 6) : EmptyList.INSTANCE;
                    filter.setSortType(sectionSort);
                    String category = section.getTitle();
                    if (category == null) {
                        // A section without a title gets an empty filter title.
                        category = "";
                    }
                    filter.title = category;
                    filter.compact = true;
                    filter.limited = true;
                    sectionLoading = addNewspapersFromFilter(this, filteredItems, addedNewspapers, filter);
                    break;
                }
                case Categories: {
                    // Asks the category store to load and passes a callback that rebuilds the list
                    // when categories change.
                    this.categoryStore.load(new CategoriesReloadCallback(this));
                    List<Category> localCategories = this.categoryStore.state.getData();
                    // Categories still loading with no cached data make the section report
                    // loading.
                    sectionLoading = this.categoryStore.state instanceof Resource.Loading;
                    if (localCategories != null && !localCategories.isEmpty()) {
                        NewspaperFilter.SortType categorySortType = PubHubConfigurationKt.toNewspaperFilterSortType(section.getSort());
                        SubConfig subSectionsConfigItem = section.getSubConfig();
                        Sort itemSort;
                        NewspaperFilter.SortType subcategorySortType;
                        // The subconfig's sort, when present, orders the publications within each
                        // category; otherwise the section sort is used for them too.
                        if (subSectionsConfigItem == null || (itemSort = subSectionsConfigItem.getSort()) == null
                                || (subcategorySortType = PubHubConfigurationKt.toNewspaperFilterSortType(itemSort)) == null) {
                            subcategorySortType = categorySortType;
                        }
                        // Each category overwrites sectionLoading, so once categories exist the
                        // flag reflects the last category processed, or the first one found still
                        // loading.
                        Iterator<Category> categoryIterator = FilterFactory.sortCategories(localCategories, categorySortType).iterator();
                        // Stops at the first category that is still loading.
                        do {
                            if (!categoryIterator.hasNext()) {
                                break;
                            }
                            NewspaperFilter categoryFilter = FilterFactory.forCategory(categoryIterator.next(), subcategorySortType);
                            categoryFilter.compact = true;
                            categoryFilter.limited = true;
                            sectionLoading = addNewspapersFromFilter(this, filteredItems, addedNewspapers, categoryFilter);
                        } while (!sectionLoading);
                    }
                    break;
                }
                case TopMagazines: {
                    NewspaperFilter filtertm = FilterFactory.topMagazines(sectionSort);
                    filtertm.compact = true;
                    filtertm.limited = true;
                    sectionLoading = addNewspapersFromFilter(this, filteredItems, addedNewspapers, filtertm);
                    break;
                }
                case TopNewspapers: {
                    NewspaperFilter filternp = FilterFactory.topNewspapers(sectionSort);
                    filternp.compact = true;
                    filternp.limited = true;
                    sectionLoading = addNewspapersFromFilter(this, filteredItems, addedNewspapers, filternp);
                    break;
                }
                default:
                    sectionLoading = false;
                    break;
            }
            if (sectionLoading) {
                sectionsLoading = true;
                break;
            }
        }

        // Section items are placed after the subscribed items.
        resultItems.addAll(filteredItems);
        Resource listResource;
        // A non-empty list gets a Top header at position 0 and is published as Success, unless the
        // user's own publications are still loading.
        if (!isMenuItemsLoading && resultItems.size() > 0) {
            String headerText = this.resourcesManager.getStringResource(R.string.oem_onboarding_header);
            resultItems.add(0, new OnboardingItem.HeaderItem(headerText, "", OnboardingItem.HeaderStyle.Top));
            listResource = new Resource.Success<>(resultItems, false);
        } else {
            // An empty list with nothing pending becomes the server-contact error. For example,
            // with no subscriptions and every section empty, Error is published, while any pending
            // load gives Loading instead.
            listResource = !isMenuItemsLoading && !subscriptionsLoading && !sectionsLoading
                    ? new Resource.Error<>(this.resourcesManager.getStringResource(R.string.error_contacting_server), true, null, 12)
                    : new Resource.Loading<>(null, 3);
        }
        this.listState.setValue(listResource);
        this.updateViewState();
    }

    /**
     * Only the publications screen with a Success list gets an interactive state: Selecting when
     * something is chosen, Browsing otherwise. Both carry whether mode is an edit mode, and every
     * other case is Idle.
     */
    public final void updateViewState() {
        Screen currentScreen = this.screen.getValue();
        boolean hasList = ResourceUtils.isSuccess(this.listState.getValue());

        boolean isEditMode = Intrinsics.areEqual(this.mode, "MODE_EDIT_PUBLICATIONS") || Intrinsics.areEqual(this.mode, "MODE_EDIT_INTERESTS");
        ContentState newState;
        if (currentScreen == Screen.Publications && hasList) {
            boolean someSelected = false;
            switch (currentScreen) {
                case Publications:
                    someSelected = !this.selectedNewspapers.isEmpty();
                    break;
                default:
                    break;
            }

            if (someSelected) {
                newState = new ContentState.Selecting(isEditMode);
            } else {
                newState = new ContentState.Browsing(isEditMode);
            }
        } else {
            newState = ContentState.Idle.INSTANCE;
        }

        // Sets the value only when it differs, so observers are not notified of an unchanged
        // state; this relies on ContentState equality.
        if (!Intrinsics.areEqual(newState, this.contentState.getValue())) {
            this.contentState.setValue(newState);
        }

    }
}
