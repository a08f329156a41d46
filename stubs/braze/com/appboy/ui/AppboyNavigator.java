package com.appboy.ui;

/** Stand-in for the Braze (Appboy) SDK's navigator registry: holds the app's navigator. */
public class AppboyNavigator {
    private static IAppboyNavigator navigator;

    public static void setAppboyNavigator(IAppboyNavigator appboyNavigator) {
        navigator = appboyNavigator;
    }

    public static IAppboyNavigator getAppboyNavigator() {
        return navigator;
    }
}
