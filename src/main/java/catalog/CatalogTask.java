/*
 * Callable with two modes picked by kind. Kind 0 builds an all-publications filter for a
 * CatalogManager's service, limits it to seven columns and loads the matching items from the
 * document repository. Kind 1 sends a get-active-user-bundles request for a Service, with
 * SubscriptionParser on each user-bundle element and PublicationXmlListener on each bundle item,
 * both sharing one ObjectRef, and returns the list handed to the parser.
 */
package catalog;

import android.sax.Element;

import app.content.NdRequest;
import app.content.PublicationXmlListener;
import app.content.SubscriptionParser;
import app.di2.AppContainer;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogManager;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class CatalogTask implements Callable {
    public final int kind;
    public final Object argument;

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 0:
                CatalogManager manager = (CatalogManager) argument;
                Objects.requireNonNull(manager);
                NewspaperFilter filter = FilterFactory.createAllFilter();
                filter.setService(manager.service);
                // Replaces the full column list that createAllFilter set, so only these seven
                // fields are requested.
                filter.columns = kotlin.collections.ArraysKt.asList(new String[]{"cid", "date_activated", "date_latest", "expunge_version", "layout_version", "radio_disabled", "issue_version"});
                return AppContainer.getInstance().getDocumentRepository().loadItems(filter, null);
            default:
                Service service = (Service) argument;
                ArrayList arrayList = new ArrayList();
                NdRequest ndRequest = new NdRequest("get-active-user-bundles", false);
                Ref.ObjectRef objectRef = new Ref.ObjectRef();
                // The listeners are attached to the response element tree before sendRequest, so
                // they are in place while that call's response is parsed.
                Element child = ndRequest.responseElement.getChild("user-bundles").getChild("user-bundle");
                child.setStartElementListener(new SubscriptionParser(arrayList, objectRef));
                child.getChild("bundle-items").getChild("item").setStartElementListener(new PublicationXmlListener(objectRef, service));
                ndRequest.sendRequest(service, null);
                return arrayList;
        }
    }

    /** Reads the stored items of the source's catalog. */
    public CatalogTask(CatalogSource source) {
        this(source.manager, 0);
    }

    public CatalogTask(Object argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }
}
