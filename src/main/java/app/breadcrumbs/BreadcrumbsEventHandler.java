/*
 * Logs a message through SettingsHelper when registering the breadcrumbs event handler fails; no
 * other event is handled.
 */
package app.breadcrumbs;

import settings.SettingsHelper;

public final class BreadcrumbsEventHandler implements BreadcrumbsEventListener {

    @Override
    public final void onRegisterFailed(BreadcrumbsEvent event) {
        SettingsHelper.instance.log("Could not register handler for breadcrumbs events.");
    }

}
