package com.evsanor.pressreader.android.core.catalog;

import app.content.NdRequest;
import app.xml.XmlNode;

import java.io.IOException;
import java.util.List;

/**
 * The custom catalog of a service (when AppConfiguration.customCatalog is on): pairs of a
 * publication id and a value, from the server's get-custom-titles answer.
 */
public final class CustomCatalogXmlLoader {
    public final CatalogManager manager;

    public CustomCatalogXmlLoader(CatalogManager manager) {
        this.manager = manager;
    }

    /** One entry of the custom catalog. */
    public static final class Publication {
        public String id;
        public String value;

        public Publication() {
        }

        public Publication(String id, String value) {
            this.id = id;
            this.value = value;
        }
    }

    /** Posted after each catalog update with the service's custom entries. */
    public static final class CatalogLoadedEvent {
        public final CatalogManager manager;
        public final List<Publication> publications;

        public CatalogLoadedEvent(CatalogManager manager, List<Publication> publications) {
            this.manager = manager;
            this.publications = publications;
        }
    }

    /** The response node of get-custom-titles. */
    public final XmlNode load() throws Exception {
        NdRequest request = new NdRequest("get-custom-titles", true);
        request.sendRequest(manager.service, null);
        if (request.errorCode != 0 || request.responseNode == null) {
            throw new IOException("get-custom-titles failed: " + request.errorCode + " " + request.errorMessage);
        }
        return request.responseNode;
    }
}
