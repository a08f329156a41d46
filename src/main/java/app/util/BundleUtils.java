/*
 * Builds Bundles from Kotlin pairs by handing them to AndroidX's bundleOf; bundleOf and toBundle
 * behave alike, and emptyBundle returns a new bundle on each call.
 */
package app.util;

import android.os.Bundle;

import androidx.core.os.BundleKt;

import kotlin.Pair;

/** Fragment argument bundles from key/value pairs. */
public final class BundleUtils {

    private BundleUtils() {
    }

    @SafeVarargs
    public static Bundle bundleOf(Pair<String, ?>... pairs) {
        return BundleKt.bundleOf(pairs);
    }

    @SafeVarargs
    public static Bundle toBundle(Pair<String, ?>... pairs) {
        return BundleKt.bundleOf(pairs);
    }

    public static Bundle emptyBundle() {
        return new Bundle();
    }
}
