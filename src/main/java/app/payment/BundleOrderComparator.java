package app.payment;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.Comparator;

import kotlin.Pair;

public final class BundleOrderComparator<T> implements Comparator {
    // Orders pairs by the kind of their bundle, highest ordinal first.
    @Override
    public final int compare(Object obj, Object obj2) {
        return kotlin.jvm.internal.Intrinsics.compare(((Bundle) ((Pair) obj2).getFirst()).getKind().ordinal(), ((Bundle) ((Pair) obj).getFirst()).getKind().ordinal());
    }
}
