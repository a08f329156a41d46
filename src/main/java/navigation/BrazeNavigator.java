package navigation;

import com.appboy.ui.IAppboyNavigator;

/** The app's handler of the links in Braze in-app messages and content cards, given to Braze at start-up. */
public final class BrazeNavigator implements IAppboyNavigator {
}
