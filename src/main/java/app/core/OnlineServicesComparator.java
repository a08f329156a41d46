/*
 * Sorts services by whether they are in the given list: services not in it come before those in
 * it. Two services on the same side compare equal, so a stable sort keeps their order. For
 * example, with list [B], comparing B to A returns 1, so A sorts first.
 */
package app.core;

import app.util.CollectionUtils;
import com.evsanor.pressreader.android.core.Service;
import java.util.Comparator;
import java.util.List;

public final class OnlineServicesComparator implements Comparator {
    public final List onlineServices;

    public OnlineServicesComparator(final List onlineServices) {
        this.onlineServices = onlineServices;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        boolean b = CollectionUtils.contains(this.onlineServices, (Service) o);
        if (b == CollectionUtils.contains(this.onlineServices, (Service) o2)) {
            return 0;
        }
        if (b) {
            return 1;
        }
        return -1;
    }
}
