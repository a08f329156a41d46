/*
 * Reacts to a storage state change by asking DownloadService to start downloads, passing whether
 * the network is currently connected.
 */
package app.download3;

import com.evsanor.pressreader.android.core.downloading.DownloadService;

import app.core.NetworkUtils;
import app.core.StorageUtils;

public final class DownloadServiceCallback implements StorageUtils.StorageListener {
    public final DownloadService service;

    @Override
    public final void onStateChanged() {
        DownloadService service = this.service;
        // Connectivity is read fresh on each callback.
        service.startDownloadsIfAllowed(NetworkUtils.isConnected());
    }

    public DownloadServiceCallback(DownloadService service) {
        this.service = service;
    }
}
