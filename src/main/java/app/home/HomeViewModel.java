package app.home;

import advertising.AdvertisementFramework;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.issue.Article;

import app.tracking.AnalyticsService;

import com.evsanor.pressreader.android.core.Service;

import feed.FeedAdapter;

import java.util.List;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.internal.Intrinsics;

/**
 * View model holding the newspapers and service for the home screen.
 */
public final class HomeViewModel extends ViewModel {
    /** Holds the newspaper list. */
    public final MutableLiveData<List<Article>> newspapers;
    /** Holds the current service. */
    public final MutableLiveData<Service> service;
    /** Analytics service whose session ends when the view model is cleared. */
    public final AnalyticsService analyticsService;
    /** Advertisement framework. */
    public final AdvertisementFramework advertisementFramework;
    /** Feed adapter whose disposables are cleared with the view model. */
    public FeedAdapter panel;
    /** Disposable container used to dispose of observers on cleanup. */
    public final CompositeDisposable disposables;

    /**
     * Ends the analytics session and disposes of outstanding rx streams.
     */
    @Override
    public final void onCleared() {
        this.analyticsService.endSession();
        // This clears only the streams held by this view model. The panel holds its own
        // disposables, which need separate calls.
        this.disposables.clear();
        // panel is not set by the constructor, so it can be null here. When it is present, both of
        // its disposables are cleared as well.
        FeedAdapter panel = this.panel;
        if (panel != null) {
            panel.loadDisposable.clear();
            panel.imageDisposable.clear();
        }

    }

    /**
     * Stores dependencies and creates the observed data holders.
     *
     * @param analyticsService analytics tracker responsible for session events.
     * @param advertisementFramework advertisement framework.
     */
    public HomeViewModel(AnalyticsService analyticsService, AdvertisementFramework advertisementFramework) {
        super();
        Intrinsics.checkNotNullParameter(analyticsService, "analyticsService");
        Intrinsics.checkNotNullParameter(advertisementFramework, "advertisementFramework");
        this.analyticsService = analyticsService;
        this.advertisementFramework = advertisementFramework;
        this.newspapers = new MutableLiveData<>();
        this.service = new MutableLiveData<>();
        new MutableLiveData<>();
        new MutableLiveData<>();
        this.disposables = new CompositeDisposable();
    }
}
