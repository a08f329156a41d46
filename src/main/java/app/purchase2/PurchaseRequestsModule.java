/*
 * Keeps the RequestHelper passed to its constructor in one final field.
 */
package app.purchase2;

import app.network.RequestHelper;

public final class PurchaseRequestsModule {
	public final RequestHelper requestHelper;
	
    public PurchaseRequestsModule(RequestHelper requestHelper) {
        this.requestHelper = requestHelper;
    }
}
