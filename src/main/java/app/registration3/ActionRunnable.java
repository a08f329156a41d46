/*
 * Runs one of two completion actions chosen by an integer type code fixed at construction, so one
 * Action class serves several call sites. Type 0 sets a registration presenter's view state to
 * idle. Every other code asks a host resolver to resolve its host again, and does so only when the
 * resolver reports DNS hijacking.
 */
package app.registration3;

import io.reactivex.functions.Action;

import kotlin.jvm.internal.Intrinsics;

import app.content.HostResolver;

public final class ActionRunnable implements Action {
    public final Object target;
    public final int type;

    public ActionRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.type) {
            case 0:
                RegistrationPresenter registrationPresenter = (RegistrationPresenter) obj;
                Intrinsics.checkNotNullParameter(registrationPresenter, "this$0");
                registrationPresenter.viewState.setValue(new RegistrationState.Idle(null, 1, null));
                return;
            default:
                HostResolver hostResolver = (HostResolver) obj;
                byte[] bArr = HostResolver.KEY;
                if (hostResolver.isDnsHijacked()) {
                    hostResolver.resolveHost();
                    return;
                }
                return;
        }
    }
}
