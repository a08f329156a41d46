package app.bundles;

import sp.s;

import eq.Intrinsics;

import uo.Function;

/**
 * Maps any error to the same fixed value, whatever the throwable is.
 */
public final class IgnoreErrorFunction implements Function {
    public static final IgnoreErrorFunction INSTANCE = new IgnoreErrorFunction();

    @Override
    public Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        Intrinsics.f(th, "it");
        return s.a;
    }
}
