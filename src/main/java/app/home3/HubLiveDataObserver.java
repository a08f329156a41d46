/*
 * Sets a BaseHomeFragment's onboarding visibility from each Resource it observes, calling
 * setOnboardingVisible on every delivery, null ones included.
 */
package app.home3;

import androidx.lifecycle.Observer;
import app.core.Resource;
import kotlin.jvm.internal.Intrinsics;

public final class HubLiveDataObserver implements Observer {

    public final BaseHomeFragment hubFragment;
    public HubLiveDataObserver(BaseHomeFragment hubFragment) {
        this.hubFragment = hubFragment;
    }

    @Override
    public final void onChanged(Object value) {

        BaseHomeFragment homeFragment = hubFragment;
        Resource resource = (Resource) value;
        HomeFragment.Companion companion = HomeFragment.companion;

        Intrinsics.checkNotNullParameter(homeFragment, "this$0");

        // Visible only when the Resource exists and its data equals Boolean.TRUE. A null Resource,
        // null data, FALSE or any non-Boolean value hides onboarding.
        boolean result = false;

        if (resource != null) {

            Object isOnboardingVisible = resource.getData();
            result = Intrinsics.areEqual(isOnboardingVisible, Boolean.TRUE);
        }

        homeFragment.setOnboardingVisible(result);
    }
}
