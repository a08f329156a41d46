package app.callbacks;

import android.sax.Element;

import bo.app.p3_2;

import auth.AuthProvider;

import app.core.ServiceManager;

import analytics.CacheTtlListener;
import analytics.DownloadTrackListener;
import analytics.ReadTrackListener;
import analytics.KymAnalyticsConfig;
import analytics.TrackingUrlListener;

import java.util.concurrent.Callable;

import app.content.NdRequest;

/**
 * Kind 0 delegates to p3_2.a. Any other kind loads the tracking config synchronously on the
 * calling thread.
 */
public final class TrackingConfigLoader implements Callable {
    public final int kind;
    public final Object target;

    public TrackingConfigLoader(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0:
                return p3_2.a((p3_2) this.target);
            default:
                AuthProvider configHolder = (AuthProvider) this.target;
                KymAnalyticsConfig trackingConfig = new KymAnalyticsConfig();
                NdRequest ndRequest = new NdRequest("get-tracking-config", false);
                // Listeners must be attached before sendRequest, because they fill trackingConfig
                // while the response is parsed.
                Element child = ndRequest.responseElement.getChild("tracking");
                child.getChild("url").setEndTextElementListener(new TrackingUrlListener(trackingConfig, 0));
                child.getChild("downloadTrackEnable").setEndTextElementListener(new DownloadTrackListener(trackingConfig, 0));
                child.getChild("readTrackEnable").setEndTextElementListener(new ReadTrackListener(trackingConfig, 0));
                child.getChild("readTrackThreshold").setEndTextElementListener(new CacheTtlListener(trackingConfig, 0));
                // Only these listeners write the returned config. Fields missing from the response
                // keep their TrackingConfig defaults.
                ndRequest.sendRequest(((ServiceManager) configHolder.serviceManager).getDefaultService(), null);
                return trackingConfig;
        }
    }
}
