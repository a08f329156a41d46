/*
 * Requests each URL it is given and keeps cookies across calls in one static CookieManager. Stored
 * cookies go out in a Cookie header, and after a 2xx reply each Set-Cookie header is parsed and
 * added back to the store. I/O failures are logged and swallowed, so send never passes an
 * IOException to its caller.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.text.TextUtils;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public final class CookieSyncer implements HitSender
{
    /**
     * Because the field is static, every instance reads and writes the same cookie store, and the
     * default in-memory store loses it all when the process ends.
     */
    public static CookieManager cookieManager = new CookieManager();

    @Override
    public final void send(final String s) {
        try {
            final HttpURLConnection httpURLConnection = (HttpURLConnection)new URL(s).openConnection();
            try {
            if (!CookieSyncer.cookieManager.getCookieStore().getCookies().isEmpty()) {
                // Each cookie is joined with ";" using its toString; for example, cookies a=1 and
                // b=2 are sent as "a=1;b=2".
                httpURLConnection.setRequestProperty("Cookie", TextUtils.join(";", CookieSyncer.cookieManager.getCookieStore().getCookies()));
            }
            httpURLConnection.connect();
            // Only status codes 200 through 299 update the store; a 404 that sets a cookie leaves
            // the store unchanged.
            if (httpURLConnection.getResponseCode() >= 200 && httpURLConnection.getResponseCode() < 300) {
                final List<String> list = httpURLConnection.getHeaderFields().get("Set-Cookie");
                if (list != null) {
                    for (String cookie : list) {
                        // Only the first cookie parsed from each header is kept, and the null URI
                        // adds it without tying it to a host.
                        CookieSyncer.cookieManager.getCookieStore().add(null, HttpCookie.parse(cookie).get(0));
                    }
                }
            }
            } finally {
                // Runs even when reading the response throws, so the connection is always
                // released.
                httpURLConnection.disconnect();
            }
        }
        catch (IOException ex) {
            timber.log.Timber.e(ex);
        }
    }
}
