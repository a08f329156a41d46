/*
 * A Callable whose kind picks one of three unrelated jobs, with first and second cast to that
 * job's types. Kind 0 registers the device for a service info's name at the presenter's url, kind
 * 1 looks up a publication by cid, and any other kind passes feed page items to notifyPage and
 * returns them.
 */
package app.auth.register;

import com.google.gson.JsonArray;

import java.util.concurrent.Callable;

import catalog.Publication;
import app.homefeed.BaseFeed;
import app.content.MyNewspapersRepository;
import app.content.ServiceInfo;

public final class ResultCallable implements Callable {

    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final Object call() throws Exception {
        switch (kind) {
            case 0: {
                AuthorizationPresenter controller = (AuthorizationPresenter) first;
                ServiceInfo serviceInfo = (ServiceInfo) second;
                return controller.mRegistrationClient.registerDevice(controller.mServiceUrl,
                        serviceInfo.serviceName);
            }
            case 1: {
                MyNewspapersRepository owner = (MyNewspapersRepository) first;
                String publicationCid = (String) second;

                Publication publication = owner.libraryService.getPublication(null, publicationCid);
                // An unknown cid still yields a result: a new Publication with only cid set.
                if (publication == null) {
                    publication = new Publication();
                    publication.cid = publicationCid;
                }
                return publication;
            }
            default: {
                BaseFeed controller2 = (BaseFeed) first;
                JsonArray pageItems = (JsonArray) second;

                // The page items are returned unchanged after notifyPage, so the next step gets
                // the same array.
                controller2.notifyPage(pageItems, 1, 0);
                return pageItems;
            }
        }
    }

    public ResultCallable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
