/*
 * Shows a gift campaign promo and lets the user claim it. onCreateView inflates the layout, starts
 * with the open button disabled and half transparent, watches connection changes and calls
 * loadCampaign. loadCampaign fetches the campaign, or a bundled sample when the id is "-1", and
 * delivers it on the main thread to a result handler or an error handler. loadBanner later
 * allocates the gift behind a progress wrapper and, on completion, opens the campaign's newspaper
 * through SwitchRunnable kind 0. Both loads store their observer in subscription, which
 * onDestroyView disposes along with the connection watcher and the banner.
 */
package listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.openflow.OpenNewspaperHelper;

import app.analytics.ResultHandler;
import accounts.TaskHandler;
import app.ui.dialog.ResponseHandler;
import app.ui4.BaseFragment;
import app.homefeed.FeedActionHandler;
import app.clicks.ClickListener;
import app.events.EventSubscription;
import app.progress.ProgressTransformer;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.net.ApiRequest;

import services.ServiceLocator;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.content.GiftRequests;
import app.content.ResultMapper;
import app.content.SampleGiftLoader;

import app.core.NetworkUtils;

import app.data.GiftCampaign;

public class GiftedIssueCampaignFragment extends BaseFragment {
    public static final int DEFAULT_MODE;
    public EventSubscription campaignBanner;
    public ImageView customLogo;
    public View customShadow;
    public TextView customText1;
    public TextView customText2;
    public TextView disclaimerText;
    public Button openButton;
    public View progressView;
    public View rootView;
    /**
     * Set by the first loadBanner call and not cleared anywhere in this class, so later calls
     * return early and allocation happens at most once per instance.
     */
    public volatile boolean loading = false;
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public ImageView imageBackground;
    /**
     * Must be set before loadBanner, which reads its campaign id and newspaper cid; SwitchRunnable
     * kind 0 also reads its newspaper.
     */
    public GiftCampaign issue;
    /** Shows the loaded campaign by its template (ResultHandler kind 1 picks it). */
    public gifting.CampaignHandler campaignHandler;
    /**
     * Holds the observer of the latest load, raw-typed so it can hold either a completable or a
     * single observer; onDestroyView casts it to Disposable.
     */
    public AtomicReference subscription;
    /**
     * Disposable of the connection watch started in onCreateView.
     */
    public io.reactivex.disposables.Disposable viewDisposable;

    static {
        DEFAULT_MODE = 0;
    }

    public final void loadBanner() {
        if (this.loading) {
            return;
        }
        this.loading = true;
        final io.reactivex.Completable allocateGift = GiftRequests.allocateGift(this.issue.campaignId, this.issue.newspaper.cid);
        final io.reactivex.Completable withProgress = ((io.reactivex.Completable)new ProgressTransformer<>(this.getActivity()).apply(allocateGift));
        final SwitchRunnable runnable = new SwitchRunnable(this, 0);
        final FeedActionHandler errorHandler = new FeedActionHandler(this, 2);
        // RxJava's CallbackCompletableObserver takes the error consumer first: errors go to
        // FeedActionHandler kind 2 and completion runs SwitchRunnable kind 0.
        final io.reactivex.internal.observers.CallbackCompletableObserver observer = new io.reactivex.internal.observers.CallbackCompletableObserver(errorHandler, runnable);
        withProgress.subscribe(observer);
        this.subscription = observer;
    }

    public final void loadCampaign() {
        this.progressView.setVisibility(View.VISIBLE);
        // The "id" argument must be present: a missing id makes the equals call below throw
        // NullPointerException.
        final String id = this.getArgs().getString("id");
        io.reactivex.Single single;
        // "-1" selects the bundled sample campaign instead of the server one
        if (id.equals("-1")) {
            final SampleGiftLoader loader = SampleGiftLoader.INSTANCE;
            final io.reactivex.Single fromLoader = new io.reactivex.internal.operators.single.SingleFromCallable<>(loader);
            final TimeUnit unit = TimeUnit.SECONDS;
            final io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.computation();
            Objects.requireNonNull(unit, "unit is null");
            Objects.requireNonNull(scheduler, "scheduler is null");
            // The sample is computed on the computation scheduler and its result is emitted one
            // second later on that same scheduler.
            single = fromLoader.delay(1, unit, scheduler).subscribeOn(scheduler);
        } else {
            // Otherwise the server promo block is requested; for id "42" the path is
            // "v1/gifts/campaigns/42/promoblock", and the response is mapped by
            // ResultMapper.OBJECT_MAPPER.
            final io.reactivex.Single request = new ApiRequest(ServiceLocator.getService(), String.format("v1/gifts/campaigns/%s/promoblock", id)).get();
            final ResultMapper mapper = ResultMapper.OBJECT_MAPPER;
            single = new io.reactivex.internal.operators.single.SingleMap<>(request, mapper);
        }
        // Both branches are switched to the main thread here, so the handlers can touch views.
        final io.reactivex.Single observed = single.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        final ResultHandler resultHandler = new ResultHandler(this, 1);
        final TaskHandler taskHandler = new TaskHandler(this, 1);
        // RxJava's ConsumerSingleObserver takes success then error: the campaign goes to
        // ResultHandler kind 1 and failures to TaskHandler kind 1.
        final io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(resultHandler, taskHandler);
        observed.subscribe(observer);
        this.subscription = observer;
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        (this.rootView = layoutInflater.inflate(R.layout.fragment_gifted_issue_campaign, viewGroup, false)).setOnClickListener(NoOpClickListener.INSTANCE);
        this.progressView = this.rootView.findViewById(R.id.progress);
        this.customLogo = (ImageView)this.rootView.findViewById(R.id.customLogo);
        (this.openButton = (Button)this.rootView.findViewById(R.id.open_button)).setOnClickListener(new ClickListener(this, 1));
        this.openButton.setEnabled(false);
        this.openButton.setAlpha(0.5f);
        this.customShadow = this.rootView.findViewById(R.id.customShadow);
        this.imageBackground = (ImageView)this.rootView.findViewById(R.id.imageBackground);
        this.customText1 = (TextView)this.rootView.findViewById(R.id.userCustom1);
        this.customText2 = (TextView)this.rootView.findViewById(R.id.userCustom2);
        this.disclaimerText = (TextView)this.rootView.findViewById(R.id.disclaimer);
        // Connection changes are routed to ResponseHandler kind 1; the returned disposable is kept
        // so onDestroyView can stop the watch.
        this.viewDisposable = NetworkUtils.observeConnection(new ResponseHandler(this, 1));
        // Called only after every view is looked up, since loading shows progressView right away.
        this.loadCampaign();
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        OpenNewspaperHelper.dispose();
        // Each resource is null-checked because it exists only once its load, watch or banner has
        // started.
        if (this.subscription != null) {
            ((io.reactivex.disposables.Disposable)this.subscription).dispose();
        }
        if (this.viewDisposable != null) {
            this.viewDisposable.dispose();
        }
        if (this.campaignBanner != null) {
            this.campaignBanner.release();
        }
        // The superclass runs last, after this fragment's own subscriptions are released.
        super.onDestroyView();
    }
}
