/*
 * Action that resets the shared DeepLinkHandler.loading flag. Loader.load runs it once its chain
 * completes.
 */
package app.deeplink;

import io.reactivex.functions.Action;

public final class ClearLoadingFlag implements Action {

    public static final ClearLoadingFlag INSTANCE = new ClearLoadingFlag();

    @Override
    public final void run() {
        DeepLinkHandler.loading = false;
    }
}
