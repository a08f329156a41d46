package com.appboy.enums;

/** Stand-in for Braze's subscription states of a user's e-mail and push notifications. */
public enum NotificationSubscriptionType {
    OPTED_IN, SUBSCRIBED, UNSUBSCRIBED
}
