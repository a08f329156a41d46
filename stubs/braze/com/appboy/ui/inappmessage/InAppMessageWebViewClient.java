package com.appboy.ui.inappmessage;

/**
 * Stand-in for the Braze (Appboy) UI SDK's web view client of an HTML in-app message (Braze is an
 * outside service, not rebuilt here): it only records that the message's page has finished loading.
 */
public class InAppMessageWebViewClient {
    public boolean pageFinished;

    public static void markPageFinished(InAppMessageWebViewClient client) {
        client.pageFinished = true;
    }
}
