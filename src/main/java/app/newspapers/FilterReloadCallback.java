/*
 * Single-argument Kotlin function that addNewspapersFromFilter passes to the catalog cache with
 * each section filter. When invoked, it ignores the Resource and rebuilds the whole list.
 */
package app.newspapers;

import app.core.Resource;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class FilterReloadCallback extends Lambda implements Function1 {
    public final NewspapersViewModel viewModel;

    @Override
    public final Object invoke(Object o) {
        // A null argument throws here, and an argument that is not a Resource fails the cast
        // before that.
        Intrinsics.checkNotNullParameter((Resource) o, "it");
        viewModel.loadNewspapers();
        return Unit.INSTANCE;
    }

    public FilterReloadCallback(NewspapersViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
