/*
 * Base for feeds paged by a string token that starts at "0". refresh resets the token but leaves
 * completed, which is the value isLocal reports.
 */
package app.homefeed;

import com.evsanor.pressreader.android.core.Service;

public abstract class ListFeed extends BaseFeed {
    public boolean completed;
    public String token = "0";

    public ListFeed(Service service) {
        super(service);
    }

    @Override
    public final boolean isLocal() {
        return this.completed;
    }

    @Override
    public final void refresh() {
        this.token = "0";
    }
}
