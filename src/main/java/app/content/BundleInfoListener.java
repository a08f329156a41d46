/*
 * Handles one bundle-info element of an XML response. It builds a cache entry for the bundle,
 * marks it as a trial if either trial attribute equals "1", and takes its expiry from the finish
 * date. It then replaces the owner's item list with a new list holding only that entry. If
 * anything fails before the owner is touched, the error is logged and the owner is left unchanged.
 */
package app.content;

import timber.log.Timber;

import android.sax.StartElementListener;

import java.util.ArrayList;
import java.util.Objects;

import org.xml.sax.Attributes;

public final class BundleInfoListener implements StartElementListener {

    public final app.core.SubscriptionState owner;

    public BundleInfoListener(app.core.SubscriptionState owner) {
        this.owner = owner;
    }

    @Override
    public final void start(Attributes attributes) {
        app.core.SubscriptionState owner = this.owner;
        try {
            String id = attributes.getValue("bundle-id");
            boolean trial = false;
            // Trial is set when either "is-free-trial-bundle" or "is-trial" is exactly "1". Any
            // other value, including a missing attribute, leaves it false.
            if (!"1".equals(attributes.getValue("is-free-trial-bundle"))) {
                if ("1".equals(attributes.getValue("is-trial"))) {
                    trial = true;
                }
            } else {
                trial = true;
            }
            app.bundles.CacheEntry entry = new app.bundles.CacheEntry(id, trial);
            String finishDate = attributes.getValue("finish-date");
            // Both timestamp and expiresAt are set to the finish date in epoch milliseconds. If
            // parsing throws or yields null, the catch block below logs the failure.
            entry.timestamp = util.DateUtils.parseDate(finishDate).getTime();
            entry.expiresAt = entry.timestamp;
            ArrayList list = new ArrayList();
            Objects.requireNonNull(owner);
            // Each call replaces the owner's list, so after parsing only the last bundle element's
            // entry remains.
            owner.items = list;
            list.add(entry);
        } catch (Exception e) {
            Timber.Forest logger2 = Timber.Forest;
            String simpleName = ReloadHub.class.getSimpleName();
            logger2.tag(simpleName);
            logger2.e("Unable to process bundle info");
        }
    }
}
