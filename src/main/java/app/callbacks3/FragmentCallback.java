/*
 * A shared, stateless function that takes a FragmentTransaction, applies the app's presentation
 * animation to it through AppUtils and returns null. INSTANCE is the one instance.
 */
package app.callbacks3;

import com.evsanor.pressreader.android.NewspaperView;
import app.util.transitions.AppUtils;

public final class FragmentCallback implements kotlin.jvm.functions.Function1 {
    public static final FragmentCallback INSTANCE = new FragmentCallback();

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        androidx.fragment.app.FragmentTransaction value = (androidx.fragment.app.FragmentTransaction) obj;
        String str = NewspaperView.TAG;
        AppUtils.applyPresentationAnimation(value);
        return null;
    }
}
