/*
 * Updates the owning fragment's service in the profile store, with false as the second argument,
 * and then returns whatever the store's getCurrent yields as the result of call.
 */
package app.ui.callbacks;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.di2.AppContainer;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceLoadCallable implements Callable {
    public final /* synthetic */ ServiceFragment owner;

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        ServiceFragment owner2 = this.owner;
        int requestCode = ServiceFragment.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(owner2, "this$0");
        Service service = owner2.item.service;
        AppContainer.getInstance().getProfileStore().updateService(service, false);
        return AppContainer.getInstance().getProfileStore().getCurrent();
    }

    public ServiceLoadCallable(ServiceFragment serviceFragment) {
        this.owner = serviceFragment;
    }
}
