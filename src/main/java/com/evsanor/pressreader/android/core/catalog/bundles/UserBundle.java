package com.evsanor.pressreader.android.core.catalog.bundles;

/** A bundle the user has bought: the purchase's id and the bundle it is of. */
public class UserBundle {
    public int id;
    public Bundle bundle;

    public UserBundle(int id, Bundle bundle) {
        this.id = id;
        this.bundle = bundle;
    }
}
