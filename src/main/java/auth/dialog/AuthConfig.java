/*
 * Gson-mapped settings for one auth provider: display name, provider key, auth type and associated
 * subscription profile.
 */
package auth.dialog;

import com.google.gson.annotations.Expose;

public final class AuthConfig {
    @Expose
    public String associatedSubscriptionBehaviourProfileName;

    @Expose
    public AuthType authType;

    @Expose
    public String displayName;

    @Expose
    public String provider;

    public enum AuthType {
        Authentication,
        Sharing
    }
}
