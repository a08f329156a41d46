/*
 * Wraps a two-argument callback that receives a FragmentManager and a started Fragment, requires
 * both to be non-null, and then realigns the captured view through ServiceFragment.alignView; the
 * arguments are used only for that check.
 */
package app.ui.callbacks;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentRefreshAction extends Lambda implements Function2 {
    public final /* synthetic */ ServiceFragment owner;
    public final /* synthetic */ View view;

    @Override // dq.Function2
    public final Object invoke(Object obj, Object obj2) {
        FragmentManager setBackstack2 = (FragmentManager) obj;
        Fragment startedFragment = (Fragment) obj2;
        Intrinsics.checkNotNullParameter(setBackstack2, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(startedFragment, "<anonymous parameter 1>");
        ServiceFragment owner2 = this.owner;
        View view2 = this.view;
        int requestCode = ServiceFragment.REQUEST_CODE;
        owner2.alignView(view2);
        return kotlin.Unit.INSTANCE;
    }

    public FragmentRefreshAction(ServiceFragment serviceFragment, View view) {
        // Arity 2 matches the two arguments that invoke takes.
        super(2);
        this.owner = serviceFragment;
        this.view = view;
    }
}
