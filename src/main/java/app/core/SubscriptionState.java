package app.core;

import app.di2.AppContainer;
import billing.SubscriptionItem;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SubscriptionState {
    public int type;

    public Date expiry;
    public String token;
    public String orderId;
    public String productId;
    public boolean autoRenew;
    public String countryCode;
    public boolean isCancelled;
    public int renewals;
    public String priceText;
    public String currency;
    public String defaultCountry;
    public boolean isPremium;
    public boolean isNew;
    public boolean isTrialActive;
    public boolean lifetime;
    public int credits;
    // The account-status answer's other attributes (AccountStatusListener).
    public String plan;
    public String subscriptionId;
    /** The last four digits of the subscription id's hash ("0000" without an id). */
    public String idSuffix;
    public int status;
    public boolean balanceInIssues;
    public boolean unlimitedAccount;
    public String behaviour;
    public boolean expirationDateHidden;
    public String currentCountry;
    public boolean initialFreeTrial;
    public String premiumProductId;
    /** Whether the subscription is active (subscription-status 1). */
    public boolean active;
    /** The subscription's plan code (an order's subscription code). */
    public String code;
    /** The service's rank when an order picks a service (AppConfiguration.services.minimumPriority). */
    public int priority;

    /** The issues the account may still take for free (the account status' remaining free credits). */
    public int quota;
    /** Whether the account's reading is restricted (nothing in the account status sets it yet). */
    public boolean isRestricted;

    public List<? extends SubscriptionItem> items = new ArrayList();

    /** The answer's subscription-type attribute as the type code (0 when absent or not a number). */
    public static int parseType(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Whole days until date, truncated toward zero; null gives 0. A future date less than a day
     * away counts as 1 (5 hours ahead gives 1); 30 hours past gives -1.
     */
    public final long daysUntil(Date date) {
        if (date == null) {
            return 0L;
        }
        long time = date.getTime() - new Date().getTime();
        long days = TimeUnit.MILLISECONDS.toDays(time);
        return (days != 0 || time <= 0) ? days : 1L;
    }

    /**
     * The stored preference wins; defaultCountry is used only when it is absent.
     */
    public final String loadCountry() {
        String country = AppContainer.getInstance().getServerConfig().preferences.getString("subscription_country", null);
        return country != null ? country : this.defaultCountry;
    }

    /** The answer's page where the subscription is renewed, when it gives one. */
    public String renewUrl;

    public final boolean isActive() {
        return active;
    }

    public final boolean isUnlimited() {
        return unlimitedAccount;
    }

    public final List<SubscriptionItem> getActiveItems() {
        List<? extends SubscriptionItem> list = this.items;
        ArrayList arrayList = new ArrayList();
        for (Object obj : list) {
            if (((SubscriptionItem) obj).enabled) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    /** The user holds an active subscription item (read as `subscribed` from Kotlin). */
    public final boolean getSubscribed() {
        return hasItems();
    }

    public final boolean hasItems() {
        return !getActiveItems().isEmpty();
    }

    public final boolean isTypeOne() {
        return this.type == 1;
    }

    /**
     * True for type 1 with enabled items or auto-renew, and only while shouldRenew() is false.
     */
    public final boolean shouldShowPrompt() {
        return isTypeOne() && (hasItems() || this.autoRenew) && !shouldRenew();
    }

    /**
     * With enabled items: true unless type is 1 and some enabled item's expiresAt is still ahead.
     * Without them: true only with autoRenew, when expiry has passed or renewals is 0; a null
     * expiry never counts as passed.
     */
    public final boolean shouldRenew() {
        Date date = this.expiry;
        boolean z = true;
        if (hasItems()) {
            boolean z2 = false;
            if (isTypeOne()) {
                List<SubscriptionItem> activeItems = getActiveItems();
                if (!activeItems.isEmpty()) {
                    Iterator<SubscriptionItem> it = activeItems.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        } else if (it.next().expiresAt > System.currentTimeMillis()) {
                            z2 = true;
                            break;
                        }
                    }
                }
            }
            z = !z2;
        } else if (this.autoRenew) {
            if (!(date != null && date.getTime() <= System.currentTimeMillis()) && this.renewals != 0) {
                z = false;
            }
        } else {
            z = false;
        }
        return z;
    }
}
