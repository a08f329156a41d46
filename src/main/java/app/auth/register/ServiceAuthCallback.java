/*
 * Acts as several callback types over one untyped owner, which each use casts to the type it
 * needs. onResult closes a login fragment, test filters service-pair events for a payment options
 * fragment, and ServiceSelectConsumer reads the owner as an authorization presenter. The owner
 * must match how the object is used, or the cast throws ClassCastException.
 */
package app.auth.register;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.Service;

import events.ServicePair;
import app.homefeed.BaseFeed;
import kotlin.jvm.internal.Intrinsics;
import app.login.LoginFragment;
import app.payment2.PaymentOptionsFragment;
import app.ui4.BaseFragment2;

public final class ServiceAuthCallback implements BaseFeed.FeedListener, AuthorizationPresenter.AuthorizationCallback, io.reactivex.functions.Predicate {
    public final Object owner;

    public ServiceAuthCallback(Object owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, Service service) {
        BaseFragment2 fragment = (LoginFragment) owner;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Progress is hidden and the fragment is finished whatever the success flag says.
        fragment.hideProgressDialog();
        fragment.finish();
    }

    @Override
    public boolean test(Object obj) {
        PaymentOptionsFragment fragment = (PaymentOptionsFragment) owner;
        ServicePair e = (ServicePair) obj;
        int i = PaymentOptionsFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(e, "e");
        GetIssuesResponse getIssuesResponse = fragment.issuesResponse;
        String currentName = null;
        // Events pass while no response or service is loaded. Otherwise only events whose first
        // service has the same name pass, so a pair for another service returns false.
        if ((getIssuesResponse != null ? getIssuesResponse.service : null) != null) {
            String serviceName = e.first.getName();
            GetIssuesResponse getIssuesResponse2 = fragment.issuesResponse;
            if (getIssuesResponse2 != null) {
                Service current = getIssuesResponse2.service;
                if (current != null) {
                    currentName = current.getName();
                }
            }
            if (!Intrinsics.areEqual(serviceName, currentName)) {
                return false;
            }
        }
        return true;
    }
}
