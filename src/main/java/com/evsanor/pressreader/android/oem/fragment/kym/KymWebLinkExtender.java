package com.evsanor.pressreader.android.oem.fragment.kym;

import android.content.Context;
import android.net.Uri;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.core.ServiceManager;
import app.ui.PageType;
import catalog.Publication;
import partner.AuthHelper;

/**
 * Builds the address of a partner (KYM) web content slot (partner builds; AppBootstrap puts it in
 * AppContainer.trackerSink): the current service's server, the slot path, and the page type, the
 * publication (cid, issue date yyyyMMdd), the page index on issue pages and the signed-in
 * account's token as query parameters.
 */
public final class KymWebLinkExtender {
    public final Context context;
    public final AuthHelper authHelper;
    public final ServiceManager serviceManager;

    public KymWebLinkExtender(Context context, AuthHelper authHelper, ServiceManager serviceManager) {
        this.context = context;
        this.authHelper = authHelper;
        this.serviceManager = serviceManager;
    }

    public String webContentUrl(PageType pageType, Publication publication) {
        return webContentUrl(pageType, publication, -1);
    }

    /** index < 0: no page index (pages other than PAGE_0 / PAGE_N1). */
    public String webContentUrl(PageType pageType, Publication publication, int index) {
        Service service = serviceManager != null ? serviceManager.getCurrentService() : null;
        String server = service != null && service.getUrl() != null ? service.getUrl() : "";
        if (!server.isEmpty() && !server.endsWith("/")) {
            server += "/";
        }
        Uri.Builder builder = Uri.parse(server + context.getString(R.string.kym_web_content_path)).buildUpon()
                .appendQueryParameter("page", pageType.getValue());
        if (publication != null) {
            if (publication.cid != null) {
                builder.appendQueryParameter("cid", publication.cid);
            }
            if (publication.issueDate != null) {
                builder.appendQueryParameter("date", new SimpleDateFormat("yyyyMMdd", Locale.US).format(publication.issueDate));
            }
        }
        if (index >= 0) {
            builder.appendQueryParameter("index", String.valueOf(index));
        }
        if (service != null && service.getToken() != null) {
            builder.appendQueryParameter("token", service.getToken());
        }
        return builder.build().toString();
    }
}
