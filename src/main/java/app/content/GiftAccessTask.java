/*
 * Sends a manage-gifted-access request that carries a token and returns the placeholder that the
 * response's error listener was attached to.
 */
package app.content;

import java.util.Objects;
import java.util.concurrent.Callable;

import analytics.TrackingUrlListener;
import app.di2.AppContainer;

public final class GiftAccessTask implements Callable {
    public final GiftRequests.Placeholder placeholder;
    public final String tagName;
    public final String token;

    public GiftAccessTask(GiftRequests.Placeholder placeholder, String token) {
        this.placeholder = placeholder;
        // Always "jwt", so the token is wrapped in a jwt element.
        this.tagName = "jwt";
        this.token = token;
    }

    @Override
    public final Object call() throws Exception {
        GiftRequests.Placeholder placeholder = this.placeholder;
        String tagName = this.tagName;
        String token = this.token;
        Objects.requireNonNull(placeholder);
        NdRequest xmlRequest = new NdRequest("manage-gifted-access", false);
        // The token is placed between the tags as is. For token abc the extra XML is
        // <jwt>abc</jwt>.
        xmlRequest.extraXml = String.format("<%s>", tagName) + token + String.format("</%s>", tagName);
        // The listener for the error element's end text is built from the placeholder. This lets
        // the caller read the result from the object this method returns.
        xmlRequest.responseElement.getChild("error").setEndTextElementListener(new TrackingUrlListener(placeholder, 2));
        // Uses the data storage's current service at the time call runs.
        xmlRequest.sendRequest(AppContainer.getInstance().getDataStorage().getCurrentService(), null);
        return placeholder;
    }
}
