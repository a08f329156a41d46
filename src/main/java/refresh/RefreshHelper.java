package refresh;

import android.content.Context;

import resources.ResourceUrlDownloader;

/** After the service changed, the servers' resource addresses are loaded again in the background. */
public final class RefreshHelper {
    private RefreshHelper() {
    }

    public static void refresh(Context context) {
        new ResourceUrlDownloader(context).download();
    }
}
