package com.evsanor.pressreader.android.registration;

/**
 * A purchasable subscription plan as the server lists it (get-subscriptions): its product id and
 * name, the price text, and the trial campaign when the plan starts with one.
 */
public class Subscription {
    public String id;
    public String name;
    public String price;
    public String additionalIssuePrice;
    public String issueBalance;
    public String maxMonitoringAlerts;
    public String backIssues;
    public String maxAutoDownloads;
    public String readingMapOption;
    public boolean isRenewed;
    public boolean isPrintSubscription;
    public boolean isFeatured;
    public boolean isPopular;
    public boolean selected;
    public PromoCampaign promoCampaign;

    /** The store's product id; the same value as id. */
    public String getProductId() {
        return id;
    }

    public void setProductId(String productId) {
        id = productId;
    }

    /** The plan's display name; the same value as name. */
    public String getSubscriptionName() {
        return name;
    }

    public void setSubscriptionName(String subscriptionName) {
        name = subscriptionName;
    }
}
