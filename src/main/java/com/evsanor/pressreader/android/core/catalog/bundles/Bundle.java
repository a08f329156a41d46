package com.evsanor.pressreader.android.core.catalog.bundles;

import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.ArrayList;
import java.util.Date;

import app.core.Period;
import catalog.Publication;

/**
 * A bundle offer of the catalog: a set of publications sold together, for one issue or for a
 * period (price, currency, period), optionally sold through a store product (iapProduct).
 * newspapers holds the bundle's entries (one per cid, "all" for every title); publications the
 * catalog titles found for them.
 */
public class Bundle {
    public enum Kind { SingleIssue, Subscription }

    public String id;
    public String token;
    public String title;
    public float price;
    public String currency;
    public String displayPrice;
    public int periodCount = 1;
    public Period purchasePeriod;
    public Kind kind = Kind.Subscription;
    public boolean isStoreBundle;
    public boolean isFeatured;
    public boolean isHidden;
    public Date startDate;
    public Date endDate;
    public String iapProductId;
    public IapProduct iapProduct;
    public final ArrayList<NewspaperBundleInfo> newspapers = new ArrayList<>();
    /** The same list as newspapers. */
    public final ArrayList<NewspaperBundleInfo> bundleInfo = newspapers;
    public final ArrayList<Publication> publications = new ArrayList<>();
    /** The bundle's details (its publications, once loaded); the same list as publications. */
    public final ArrayList<Publication> items = publications;

    public float getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public Period getPurchasePeriod() {
        return purchasePeriod;
    }

    public Kind getKind() {
        return kind;
    }

    public String getIapProductId() {
        return iapProductId;
    }

    /** The bundle's own price, or when it has none the sum of its entries' prices. */
    public float getTotalPrice() {
        if (price > 0) {
            return price;
        }
        float total = 0;
        for (NewspaperBundleInfo info : newspapers) {
            total += info.price;
        }
        return total;
    }

    /** A date inside the bundle's sale period (open ends count); a null date always is. */
    public boolean isActiveOn(Date date) {
        if (date == null) {
            return true;
        }
        return (startDate == null || !date.before(startDate)) && (endDate == null || !date.after(endDate));
    }

    /** True when every given cid is one of the bundle's titles, or the bundle covers all titles. */
    public boolean isOfCids(String... cids) {
        ArrayList<String> own = getCids();
        if (own.contains("all")) {
            return true;
        }
        for (String cid : cids) {
            if (!own.contains(cid)) {
                return false;
            }
        }
        return true;
    }

    public boolean hasSingleIssue() {
        return kind == Kind.SingleIssue;
    }

    public boolean hasSubscription() {
        return kind == Kind.Subscription;
    }

    public ArrayList<String> getCids() {
        ArrayList<String> cids = new ArrayList<>();
        for (NewspaperBundleInfo info : newspapers) {
            cids.add(info.cid);
        }
        return cids;
    }

    public ArrayList<String> getCidList() {
        return getCids();
    }
}
