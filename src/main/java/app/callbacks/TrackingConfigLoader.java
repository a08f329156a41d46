/*
 * Fetches the tracking configuration synchronously: it builds a "get-tracking-config" request,
 * attaches listeners to four children of the "tracking" response element, sends the request to the
 * default service, then returns the filled KymAnalyticsConfig. Each listener writes one field of
 * the shared config when its element's text ends, so all of them must be attached before the
 * request is sent and parsed.
 */
package app.callbacks;

import android.sax.Element;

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
 * Loads the tracking config synchronously on the calling thread, whatever the kind (kind 0 was a
 * Braze SDK internal merged in by R8; Braze is a stand-in).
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
            default:
                // The target is used only to reach its service manager.
                AuthProvider configHolder = (AuthProvider) this.target;
                KymAnalyticsConfig trackingConfig = new KymAnalyticsConfig();
                NdRequest ndRequest = new NdRequest("get-tracking-config", false);
                Element child = ndRequest.responseElement.getChild("tracking");
                child.getChild("url").setEndTextElementListener(new TrackingUrlListener(trackingConfig, 0));
                child.getChild("downloadTrackEnable").setEndTextElementListener(new DownloadTrackListener(trackingConfig, 0));
                child.getChild("readTrackEnable").setEndTextElementListener(new ReadTrackListener(trackingConfig, 0));
                child.getChild("readTrackThreshold").setEndTextElementListener(new CacheTtlListener(trackingConfig, 0));
                // Runs on the calling thread; a child element missing from the response leaves its
                // field at the config's default.
                ndRequest.sendRequest(((ServiceManager) configHolder.serviceManager).getDefaultService(), null);
                return trackingConfig;
        }
    }
}
