package catalog;

import app.content.NdRequest;
import app.xml.XmlNode;

import com.evsanor.pressreader.android.core.catalog.CatalogManager;

import java.io.IOException;

/**
 * Where a service's catalog comes from: the server's get-titles answer (categories, countries and
 * publications), asked in the device language.
 */
public final class CatalogSource {
    public final CatalogManager manager;

    public CatalogSource(CatalogManager manager) {
        this.manager = manager;
    }

    /** The response node of get-titles; an nd error is thrown as IOException. */
    public final XmlNode download() throws Exception {
        NdRequest request = new NdRequest("get-titles", true);
        request.extraXml = "<language>" + request.xmlEscape(manager.getLanguageCode()) + "</language>";
        request.sendRequest(manager.service, null);
        if (request.errorCode != 0 || request.responseNode == null) {
            throw new IOException("get-titles failed: " + request.errorCode + " " + request.errorMessage);
        }
        return request.responseNode;
    }
}
