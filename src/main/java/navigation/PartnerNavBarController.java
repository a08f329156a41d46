package navigation;

import app.navigation.AppNavigator;
import app.navigation.NavBarController;

import config.AppConfiguration;

/** The navigation bar of the partner build (partner.enabled): the app's bar with the partner's navigator. */
public class PartnerNavBarController extends NavBarController {
    public PartnerNavBarController(AppConfiguration appConfiguration, AppNavigator navigation) {
        super(appConfiguration, navigation);
    }
}
