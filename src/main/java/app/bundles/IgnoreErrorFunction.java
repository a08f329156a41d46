/*
 * Error mapper that turns any Throwable into Kotlin's shared empty list. It is used with
 * onErrorReturn, so a failed load yields an empty result.
 */
package app.bundles;

import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Function;

public final class IgnoreErrorFunction implements Function {
    public static final IgnoreErrorFunction INSTANCE = new IgnoreErrorFunction();

    @Override
    public Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.checkNotNullParameter(th, "it");
        return EmptyList.INSTANCE;
    }
}
