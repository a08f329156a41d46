/*
 * Request sent under an activation: it carries a name and a required request body, and is marked
 * as the first attempt and not a retry.
 */
package app.dq;

import kotlin.jvm.internal.Intrinsics;

public final class DqRequest {
    public final DqActivation activation;
    public final String name;
    public final String requestBody;
    public final boolean isFirst;
    public final boolean isRetry;

    public DqRequest(DqActivation activation, String name, String requestBody) {
        // Throws at construction if requestBody is null; activation and name are stored without
        // any check.
        Intrinsics.checkNotNullParameter(requestBody, "requestBody");

        this.activation = activation;
        this.name = name;
        this.requestBody = requestBody;
        // This constructor always sets isFirst to true and isRetry to false.
        this.isFirst = true;
        this.isRetry = false;
    }
}
