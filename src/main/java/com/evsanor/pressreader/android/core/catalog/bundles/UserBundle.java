package com.evsanor.pressreader.android.core.catalog.bundles;

/** A bundle the user has bought: the purchase's id and the catalog bundle it is of (by number). */
public class UserBundle {
    public int id;
    public final BundleRef bundle;

    public UserBundle(int id, int bundleId) {
        this.id = id;
        this.bundle = new BundleRef(bundleId);
    }

    /** The catalog bundle a purchase is of: its id as a number. */
    public static final class BundleRef {
        public final int id;

        public BundleRef(int id) {
            this.id = id;
        }
    }
}
