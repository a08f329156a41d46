package app.premium;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

import java.util.ArrayList;
import java.util.List;

import purchase.Offer;

/** What the payment screen shows: the order, the plans offered for it, and the featured plans. */
public class PaymentState {
    public final GetIssuesResponse issuesResponse;
    public final List<Offer> offers;
    public final List<Offer> featuredProducts;

    public PaymentState(GetIssuesResponse issuesResponse, List<Offer> offers, List<Offer> featuredProducts) {
        this.issuesResponse = issuesResponse;
        this.offers = offers != null ? offers : new ArrayList<>();
        this.featuredProducts = featuredProducts != null ? featuredProducts : new ArrayList<>();
    }
}
