/*
 * Keeps the RequestHelper passed to the constructor in a final field that is set once.
 */
package app.purchase2;

import app.network.RequestHelper;
import app.session.SessionHelper;

public final class GeneralInfoRequests {
	public final RequestHelper requestHelper;
	
    public GeneralInfoRequests(RequestHelper requestHelper, SessionHelper generalInfo) {
        this.requestHelper = requestHelper;
    }
}
