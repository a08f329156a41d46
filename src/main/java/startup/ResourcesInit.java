package startup;

import android.content.Context;

import resources.ResourceUrlDownloader;

/**
 * The start-up's resource step (AppBootstrap): the services' base urls are first read from the
 * copy bundled in the assets, so the first screens have them before the servers answer.
 */
public final class ResourcesInit {
    private ResourcesInit() {
    }

    public static void init(Context context) {
        new ResourceUrlDownloader(context).download(true);
    }
}
