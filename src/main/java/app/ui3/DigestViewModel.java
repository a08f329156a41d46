package app.ui3;

import androidx.lifecycle.ViewModel;

import app.content.AccountApi;
import app.core.ServiceManager;
import app.flow.EventFlow;
import app.tracking.AnalyticsService;
import app.util.FlowUtils;
import app.util.RxUtils;
import channelbuilders.ChannelFactory;
import channels.AbstractMessageChannel;
import channels.MessageChannel;
import com.evsanor.pressreader.android.core.Service;
import disposables.DisposableGroup;
import kotlin.NoWhenBranchMatchedException;
import schedulers.MainThread;

/**
 * cacheEnabled and refreshRequested are read each time loadDigest runs, so changing them affects
 * only later loads.
 */
public final class DigestViewModel extends ViewModel {
    public final AnalyticsService analytics;
    public final DisposableGroup disposables;
    public final Service service;
    public final AbstractMessageChannel requestChannel;
    public final EventFlow requestFlow;
    public boolean cacheEnabled;
    public boolean refreshRequested;

    public DigestViewModel(ServiceManager serviceManager, AnalyticsService analyticsService) {
        super();
        this.analytics = analyticsService;
        this.disposables = new DisposableGroup();
        // The service is read once, when the model is built. A later change of the latest service
        // is not seen by this instance.
        this.service = serviceManager.getLatestService();
        // requestChannel and requestFlow wrap the same channel.
        MessageChannel channel = ChannelFactory.create(-1, null, 6);
        this.requestChannel = (AbstractMessageChannel) channel;
        this.requestFlow = (EventFlow) FlowUtils.asFlow(channel);
    }

    /**
     * Maps NEWS to "newsdigest" and PROMO to "promo". A new enum constant needs its own branch
     * here, or this method throws NoWhenBranchMatchedException.
     */
    public final void loadDigest(DigestOption digestOption, boolean z) {
        String string;
        int ordinal = digestOption.ordinal();
        if (ordinal == 0) {
            string = "newsdigest";
        } else {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            string = "promo";
        }
        // The result is delivered on the main thread. The subscription joins disposables, so
        // onCleared stops callbacks to a cleared model.
        RxUtils.addTo(this.disposables, AccountApi.updateNotifications(this.service, this.refreshRequested, this.cacheEnabled).observeOn(MainThread.scheduler()).subscribe(new OptionRunnable(this, string, z, digestOption), new DigestErrorHandler(this, digestOption, z)));
    }

    @Override
    public final void onCleared() {
        this.disposables.dispose();
    }

    public enum DigestOption {
        NEWS,
        PROMO;
    }
}
