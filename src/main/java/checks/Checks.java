package checks;

import kotlin.jvm.internal.Intrinsics;

/** Argument checks: a null parameter throws a NullPointerException naming it. */
public final class Checks {

    private Checks() {
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** Equality that holds for two nulls. */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
