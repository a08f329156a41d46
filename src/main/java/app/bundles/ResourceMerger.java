/*
 * Merges two resources into one through FlowUtils.combine, as an RxJava BiFunction; it also
 * implements OrderImageView.OnImageChangedListener.
 */
package app.bundles;

import io.reactivex.functions.BiFunction;
import kotlin.jvm.internal.Intrinsics;

import app.util.FlowUtils;

import com.evsanor.pressreader.android.view.OrderImageView;

import app.order.OrderFragment;

import app.core.Resource;

public final class ResourceMerger
        implements
        BiFunction,
        OrderImageView.OnImageChangedListener {

    /**
     * Holds no state, so this instance and FALLBACK_MERGER give identical results.
     */
    public static final ResourceMerger MERGER = new ResourceMerger();

    public static final ResourceMerger FALLBACK_MERGER = new ResourceMerger();

    @Override
    public final Object apply(Object first, Object second) {
        Resource a = (Resource) first;
        Resource b = (Resource) second;
        Intrinsics.checkNotNullParameter(a, "a");
        Intrinsics.checkNotNullParameter(b, "b");
        return FlowUtils.combine(a, b);
    }

    @Override
    public final void onImageChanged(OrderImageView imageView) {
        // Only reads the field; nothing else happens.
        int n = OrderFragment.REQUEST_NONE;
    }
}
