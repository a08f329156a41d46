/* Stand-in for the Auth0 Android SDK (sign-in services are not rebuilt here): opens the authorize page in the
   browser that CustomTabsOptions found. */
package com.auth0.android.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AuthenticationActivity {
    public static void authenticateUsingBrowser(Context context, Uri authorizeUri, boolean launchAsTwa,
                                                CustomTabsOptions options) {
        Intent intent = new Intent(Intent.ACTION_VIEW, authorizeUri);
        String browser = options.getPreferredPackage(context.getPackageManager());
        if (browser != null) {
            intent.setPackage(browser);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
