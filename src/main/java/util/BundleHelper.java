package util;

import android.os.Bundle;

/** Builds a Bundle of string values, each given as (value, key). */
public final class BundleHelper {
    private BundleHelper() {
    }

    @SafeVarargs
    public static Bundle bundleOf(Tuple<String, String>... entries) {
        Bundle bundle = new Bundle(entries.length);
        for (Tuple<String, String> entry : entries) {
            bundle.putString(entry.second, entry.first);
        }
        return bundle;
    }
}
