package app.gifts;

import com.evsanor.pressreader.android.core.Service;

import model.PageSet;

/**
 * A gift that is shared as a page set: the share link is asked of the service that holds it
 * (shareKey), under the page set's id (ShareHelper.fetchShareLink).
 */
public class GiftShareItem extends PageSet {
    /** The service the share link is requested from. */
    public Service shareKey;

    public GiftShareItem(String id, Service service) {
        super(id, service);
        this.shareKey = service;
    }
}
