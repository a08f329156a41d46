/* Stand-in for the Twitter Kit sign-in SDK (not on Maven Central; sign-in services are not rebuilt here). */
package com.twitter.sdk.android.core.identity;

import java.util.concurrent.atomic.AtomicReference;

/** The sign-in in progress, if any. */
public class AuthState {
    public final AtomicReference<AuthHandler> pendingRequest = new AtomicReference<>(null);
}
