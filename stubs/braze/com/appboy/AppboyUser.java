package com.appboy;

import com.appboy.enums.NotificationSubscriptionType;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Braze (Appboy) user: the attributes the app sets on it are kept here instead
 * of being sent to Braze.
 */
public class AppboyUser {
    public final String userId;
    public String email;
    public String firstName;
    public String lastName;
    public NotificationSubscriptionType pushSubscription;
    public NotificationSubscriptionType emailSubscription;
    public final Map<String, Object> customAttributes = new LinkedHashMap<>();

    public AppboyUser(String userId) {
        this.userId = userId;
    }

    /**
     * Each setter stores the value on this object and returns true without checking it, while
     * Braze's setters can reject input and return false.
     */
    public boolean setEmail(String email) {
        this.email = email;
        return true;
    }

    public boolean setFirstName(String firstName) {
        this.firstName = firstName;
        return true;
    }

    public boolean setLastName(String lastName) {
        this.lastName = lastName;
        return true;
    }

    public boolean setCustomUserAttribute(String key, String value) {
        customAttributes.put(key, value);
        return true;
    }

    public boolean setCustomUserAttribute(String key, int value) {
        customAttributes.put(key, value);
        return true;
    }

    public boolean setPushNotificationSubscriptionType(NotificationSubscriptionType type) {
        this.pushSubscription = type;
        return true;
    }

    public boolean setEmailNotificationSubscriptionType(NotificationSubscriptionType type) {
        this.emailSubscription = type;
        return true;
    }
}
