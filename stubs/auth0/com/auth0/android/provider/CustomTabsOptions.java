/* Stand-in for the Auth0 Android SDK (sign-in services are not rebuilt here): how the sign-in page is shown. */
package com.auth0.android.provider;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

public class CustomTabsOptions {
    /** The package of a browser that can show the sign-in page, or null when the device has none. */
    public String getPreferredPackage(PackageManager pm) {
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://"));
        browser.addCategory(Intent.CATEGORY_BROWSABLE);
        List<ResolveInfo> found = pm.queryIntentActivities(browser, 0);
        return found == null || found.isEmpty() ? null : found.get(0).activityInfo.packageName;
    }
}
