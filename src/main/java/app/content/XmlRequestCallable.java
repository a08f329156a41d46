/*
 * A Callable whose id selects the work. Kind 0 fetches the service's thumbnail URLs. Kind 1
 * fetches the cid values of the user's bundle titles. Any other id returns the device
 * authorization from an account view model. The two XML kinds attach an end-text listener over a
 * fresh list, send the request, and return that list.
 */
package app.content;

import android.sax.Element;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class XmlRequestCallable implements Callable<Object> {

    public final int id;

    /**
     * Holds a Service for ids 0 and 1 and an account view model for any other id.
     */
    public final Object service;

    public XmlRequestCallable(Object service, int id) {
        this.id = id;
        this.service = service;
    }

    @Override
    public final Object call() throws Exception {
        switch (id) {
            case 0: {
                Service service = (Service) this.service;
                final ArrayList<String> urls = new ArrayList<String>();
                NdRequest request = new NdRequest("get-thumbnail-urls", false);
                // useService is turned off for the thumbnail request but left unchanged for the
                // titles request.
                request.useService = false;
                // The listener is attached at the nested path thumbnailUrls/thumbnailUrl and must
                // be set before sendRequest parses the response.
                Element thumbnails = request.responseElement.getChild("thumbnailUrls").getChild("thumbnailUrl");
                thumbnails.setEndTextElementListener(new app.issue.ArticleListListener(urls, 3));
                request.sendRequest(service, null);
                // Returned once sendRequest has finished. If the response has no matching
                // elements, the list stays empty.
                return urls;
            }
            case 1: {
                Service service2 = (Service) this.service;
                final ArrayList<String> list = new ArrayList<String>();
                NdRequest request2 = new NdRequest("get-user-bundles-titles", false);
                Element titles = request2.responseElement.getChild("titles");
                titles.getChild("cid").setEndTextElementListener(new listeners.TitleListListener(list, 3));
                request2.sendRequest(service2, null);
                return list;
            }
            default: {
                app.ui3.AccountViewModel accountViewModel = (app.ui3.AccountViewModel) this.service;
                return accountViewModel.deviceAuthorizationManager.getDeviceAuth();
            }
        }
    }
}
