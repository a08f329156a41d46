package com.appboy.models.cards;

/**
 * Stand-in for a Braze (Appboy) content card: its id and whether it was seen or clicked. Braze
 * sends no cards here, so the flags only record what the app logged.
 */
public class Card {
    public String mId;
    public boolean mViewed;
    public boolean mClicked;

    public void logImpression() {
        mViewed = true;
    }

    public void logClick() {
        mClicked = true;
    }
}
