package com.appboy.ui;

/** Stand-in for the Braze (Appboy) SDK's navigator interface: the app's handler of Braze links. */
public interface IAppboyNavigator {
}
