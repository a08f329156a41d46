package app.radio;

import com.evsanor.pressreader.android.core.Service;

/** Asks the player screen to offer the issue (titled by its date) for sale on the given service. */
public class IssueBuyingRequest {
    public final String title;
    public final Service service;

    public IssueBuyingRequest(String title, Service service) {
        this.title = title;
        this.service = service;
    }

    @Override
    public String toString() {
        return "IssueBuyingRequest(title=" + title + ')';
    }
}
