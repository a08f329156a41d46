package com.evsanor.pressreader.android.reading.seltanix;

import app.core.Resource;
import app.util.FlowUtils;

/**
 * The state checks of a loaded resource as the article text view reads them.
 */
public final class LoadingState {

    private LoadingState() {
    }

    /** Nothing loaded yet, or the last load failed, and no load is running. */
    public static boolean needsLoading(Resource resource) {
        return FlowUtils.needsReload(resource);
    }

    public static boolean isLoading(Resource resource) {
        return FlowUtils.isLoading(resource);
    }

    public static boolean hasError(Resource resource) {
        return FlowUtils.hasError(resource);
    }

    public static boolean hasData(Resource resource) {
        return resource != null && resource.getData() != null;
    }
}
