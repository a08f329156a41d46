package com.appboy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.appboy.events.ContentCardsUpdatedEvent;
import com.appboy.events.IEventSubscriber;
import com.appboy.models.cards.CaptionedImageCard;
import com.appboy.models.cards.Card;
import com.appboy.models.InAppMessageModal;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Braze (Appboy) SDK's entry point. Braze is an outside engagement service that
 * is not rebuilt here: one instance per process that keeps the custom events it is given, hands the app
 * its one content card and, at each session's start, the in-app messages it holds for the user.
 */
public class Appboy {
    private static Appboy instance;
    public final List<String> customEvents = new ArrayList<>();
    public AppboyUser currentUser;
    public String pushToken;
    public String advertisingId;

    public static synchronized Appboy getInstance(Context context) {
        if (instance == null) instance = new Appboy();
        return instance;
    }

    public void logCustomEvent(String eventName) {
        customEvents.add(eventName);
    }

    /** The signed-in Braze user, or null before changeUser. */
    public AppboyUser getCurrentUser() {
        return currentUser;
    }

    public void changeUser(String userId) {
        if (currentUser == null || !currentUser.userId.equals(userId)) currentUser = new AppboyUser(userId);
    }

    public void registerAppboyPushMessages(String token) {
        pushToken = token;
    }

    public void setGoogleAdvertisingId(String id, boolean limitAdTracking) {
        advertisingId = limitAdTracking ? "" : id;
    }

    /** The content cards the user has: the stand-in's campaign, one captioned-image card that opens a title. */
    public final List<Card> contentCards = new ArrayList<>();

    public Appboy() {
        CaptionedImageCard card = new CaptionedImageCard();
        card.mId = "weekend-edition";
        card.mTitle = "Read the weekend edition";
        card.mDescription = "All titles free on Sunday";
        card.mUrl = "kioskoymas://open?cid=tdn1";
        // its picture: a plain green placeholder, inline (Braze's image host is not had here)
        card.mImageUrl = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAgAAAAECAIAAAA8r+mnAAAAEUlEQVR4nGPQqzXCihioJwEAZW8boYEE03oAAAAASUVORK5CYII=";
        contentCards.add(card);
        InAppMessageModal welcome = new InAppMessageModal();
        welcome.id = "welcome";
        welcome.header = "Welcome to the newsstand";
        welcome.message = "Every title of the catalog, on your phone.";
        inAppMessages.add(welcome);
    }

    /** The campaign's in-app messages: each user is given them all and holds each until closing it once shown. */
    public final List<InAppMessageModal> inAppMessages = new ArrayList<>();
    /** Per user (the Braze user id, "" before changeUser): the ids of the in-app messages held for them. */
    private static final String HELD_IN_APP_MESSAGES = "com.appboy.held_in_app_messages";

    private String userKey() {
        return currentUser != null ? currentUser.userId : "";
    }

    /** Starts a session: the user's held in-app messages go to the in-app message manager, which shows them. */
    public void openSession(Activity activity) {
        SharedPreferences held = activity.getSharedPreferences(HELD_IN_APP_MESSAGES, Context.MODE_PRIVATE);
        if (!held.contains(userKey())) {
            Set<String> ids = new HashSet<>();
            for (InAppMessageModal message : inAppMessages) ids.add(message.id);
            held.edit().putStringSet(userKey(), ids).apply();
        }
        Set<String> ids = held.getStringSet(userKey(), new HashSet<>());
        for (InAppMessageModal message : inAppMessages) {
            if (ids.contains(message.id)) AppboyInAppMessageManager.getInstance().addInAppMessage(message);
        }
    }

    /** The user closed a message shown to them: it is held for them no longer. */
    public void dropInAppMessage(Context context, InAppMessageModal message) {
        SharedPreferences held = context.getSharedPreferences(HELD_IN_APP_MESSAGES, Context.MODE_PRIVATE);
        Set<String> ids = new HashSet<>(held.getStringSet(userKey(), new HashSet<>()));
        ids.remove(message.id);
        held.edit().putStringSet(userKey(), ids).apply();
    }
    private final List<IEventSubscriber<?>> contentCardsSubscribers = new ArrayList<>();

    public void subscribeToContentCardsUpdates(IEventSubscriber<?> subscriber) {
        if (!contentCardsSubscribers.contains(subscriber)) contentCardsSubscribers.add(subscriber);
    }

    public void removeSingleSubscription(IEventSubscriber<?> subscriber, Class<?> eventClass) {
        if (eventClass == ContentCardsUpdatedEvent.class) contentCardsSubscribers.remove(subscriber);
    }

    /** Hands the cards known now to each content-card subscriber. */
    @SuppressWarnings("unchecked")
    public void requestContentCardsRefresh(boolean fromCache) {
        for (IEventSubscriber<?> subscriber : new ArrayList<>(contentCardsSubscribers)) {
            ((IEventSubscriber<ContentCardsUpdatedEvent>) subscriber).trigger(new ContentCardsUpdatedEvent(contentCards));
        }
    }
}
