/*
 * Copies the attributes of an account-status XML start tag into a caller-supplied
 * SubscriptionState while the SAX parser reads the response. The state object is changed in place,
 * and the listener keeps nothing else. Each numeric or date attribute is parsed inside its own try
 * block. A missing or malformed value is logged, and that field keeps whatever it held before,
 * while the later attributes are still read. Flags are true only when the attribute text is
 * exactly "1", or "true" for expiration-date-hidden, so an absent attribute reads as false.
 */
package app.content;

import timber.log.Timber;

import android.sax.StartElementListener;
import android.text.TextUtils;

import app.core.SubscriptionState;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.xml.sax.Attributes;

public final class AccountStatusListener implements StartElementListener {
    public final SubscriptionState subscription;

    public AccountStatusListener(SubscriptionState subscriptionState) {
        this.subscription = subscriptionState;
    }

    @Override
    public final void start(Attributes attributes) {
        this.subscription.plan = attributes.getValue("subscription-plan");
        this.subscription.subscriptionId = attributes.getValue("subscription-id");
        // code is always set to the same value as plan, including null when the attribute is
        // absent.
        this.subscription.code = this.subscription.plan;
        if (subscription.subscriptionId != null) {
            // keeps the last four digits of the id's hash
            int i = 4;
            // The hash can be negative or short. For example "-123456789" has length 10, and
            // substring(6) keeps "6789". "-42" has length 3, max(0, -1) is 0, and the whole "-42"
            // is kept, sign included.
            subscription.idSuffix = String.valueOf(subscription.subscriptionId.hashCode());
            if (subscription.idSuffix != null) {
                i = subscription.idSuffix.length();
            }
            String str = subscription.idSuffix;
            if (str != null) {
                str = str.substring(Math.max(0, i - 4));
            }
            subscription.idSuffix = str;
        } else {
            // With no subscription-id attribute, the suffix falls back to the fixed "0000".
            subscription.idSuffix = "0000";
        }
        try {
            // Integer.parseInt throws on a null or non-numeric value, which skips the active
            // assignment too. In that case both status and active keep their earlier values.
            // active is true only for status 1.
            this.subscription.status = Integer.parseInt(attributes.getValue("subscription-status"));
            this.subscription.active = this.subscription.status == 1;
        } catch (Exception e) {
            Timber.e(e);
        }
        try {
            // balance-in-issues shares this try block, so a missing or bad remaining-free-credits
            // value also leaves balanceInIssues at its earlier value. quota is always set to the
            // same value as credits.
            this.subscription.credits = Integer.parseInt(attributes.getValue("remaining-free-credits"));
            this.subscription.quota = this.subscription.credits;
            this.subscription.balanceInIssues = "1".equals(attributes.getValue("balance-in-issues"));
        } catch (Exception e) {
            Timber.e(e);
        }
        this.subscription.isTrialActive = "1".equals(attributes.getValue("trial"));
        "1".equals(attributes.getValue("is-free"));
        try {
            String value = attributes.getValue("expiration-date");
            if (!TextUtils.isEmpty(value)) {
                // The date must be in yyyy-MM-dd form. Locale.US keeps parsing independent of the
                // device locale. A ParseException is caught and logged below, and expiry keeps its
                // earlier value.
                this.subscription.expiry = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value);
            }
        } catch (Throwable th) {
            Timber.e(th);
        }
        try {
            // subscription-family is only checked for emptiness and logged under the
            // SubscriptionService tag. Its value is never stored.
            boolean isEmpty = TextUtils.isEmpty(attributes.getValue("subscription-family"));
            if (isEmpty) {
                Timber.Forest logger = Timber.Forest;
                logger.tag("SubscriptionService");
                logger.w("Empty subscription-family");
            }
        } catch (Throwable th2) {
            Timber.Forest logger = Timber.Forest;
            logger.tag("SubscriptionService");
            logger.w(th2, "Error reading subscription-family: ");
        }
        try {
            attributes.getValue("revenue-source");
        } catch (Throwable th3) {
            Timber.Forest logger = Timber.Forest;
            logger.tag("SubscriptionService");
            logger.w(th3, "Error reading revenue-source: ");
        }
        this.subscription.unlimitedAccount = "1".equals(attributes.getValue("is-unlimited-account"));
        this.subscription.behaviour = attributes.getValue("subscription-behaviour");
        this.subscription.expirationDateHidden = "true".equals(attributes.getValue("expiration-date-hidden"));
        this.subscription.currentCountry = attributes.getValue("current-country");
        this.subscription.type = SubscriptionState.parseType(attributes.getValue("subscription-type"));
        this.subscription.initialFreeTrial = "1".equals(attributes.getValue("initialFreeTrial"));
        this.subscription.premiumProductId = attributes.getValue("premium-product-id");
    }
}
