package com.appboy.models;

/**
 * Stand-in for a Braze (Appboy) modal in-app message: a header and a text over the screen. Braze
 * sends none here; the stand-in's Appboy holds one for each user until it is closed. The flags record
 * what the app's view wrapper logged.
 */
public class InAppMessageModal {
    public String id;
    public String header;
    public String message;
    public boolean impressionLogged;
    public boolean clickLogged;

    public void logImpression() {
        impressionLogged = true;
    }

    public void logClick() {
        clickLogged = true;
    }
}
