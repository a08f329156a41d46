package app.state;

import android.util.SparseArray;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import java.util.List;

import app.core.Resource;

/**
 * What the payment screen shows once its loads are in (app.openflow.CompositeCallback zips them):
 * the subscription plans, the registration fields' data, the order (GetIssuesResponse, with its
 * SKU details) and the premium info; state is the screen's load state (an empty state while a
 * load runs).
 */
public final class StateHolder {
    public final List subscriptionPlans;
    public final SparseArray registrationFields;
    public final GetIssuesResponse issuesResponse;
    public final Object premiumInfo;
    public Resource state;

    public StateHolder(List subscriptionPlans, SparseArray registrationFields, GetIssuesResponse issuesResponse, Object premiumInfo) {
        this.subscriptionPlans = subscriptionPlans;
        this.registrationFields = registrationFields;
        this.issuesResponse = issuesResponse;
        this.premiumInfo = premiumInfo;
    }
}
