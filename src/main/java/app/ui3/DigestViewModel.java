/*
 * View model for the digest settings screen that sends news and promo notification preferences to
 * the account service. Each loadDigest call sends both flags: the chosen option's flag gets the
 * new value, and the other reuses its stored field. Success goes to an OptionRunnable and failure
 * to a DigestErrorHandler, both on the main thread. All subscriptions share one composite, which
 * is disposed when the view model is cleared. A channel is created here and exposed to collectors
 * only as requestFlow.
 */
package app.ui3;

import androidx.lifecycle.ViewModel;

import app.content.AccountApi;
import app.core.ServiceManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.tracking.AnalyticsService;
import io.reactivex.disposables.CompositeDisposable;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import com.evsanor.pressreader.android.core.Service;
import kotlin.NoWhenBranchMatchedException;

public final class DigestViewModel extends ViewModel {
    public final AnalyticsService analytics;
    public final CompositeDisposable disposables;
    public final Service service;
    public final Channel requestChannel;
    public final Flow requestFlow;
    public boolean cacheEnabled;
    public boolean refreshRequested;

    public DigestViewModel(ServiceManager serviceManager, AnalyticsService analyticsService) {
        super();
        this.analytics = analyticsService;
        this.disposables = new CompositeDisposable();
        this.service = serviceManager.getLatestService();
        // Capacity -1 is Kotlin's CONFLATED constant, so the channel keeps only the newest value
        // not yet received, and receiveAsFlow hands each value to just one collector.
        Channel channel = ChannelKt.Channel(-1, BufferOverflow.SUSPEND, null);
        this.requestChannel = channel;
        this.requestFlow = FlowKt.receiveAsFlow(channel);
    }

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
        // Example: NEWS with z true sends (true, refreshRequested), while PROMO with z false sends
        // (cacheEnabled, false). The string chosen above goes to the OptionRunnable.
        this.disposables.add(AccountApi.updateNotifications(this.service, digestOption == DigestOption.NEWS ? z : this.cacheEnabled, digestOption == DigestOption.PROMO ? z : this.refreshRequested).observeOn(AndroidSchedulers.mainThread()).subscribe(new OptionRunnable(this, string, z, digestOption), new DigestErrorHandler(this, digestOption, z)));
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
