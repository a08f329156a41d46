package app.util;

/** The access token of the content API's token endpoint, and when it expires (ms since 1970). */
public final class TokenStore {
    public static volatile String accessToken;
    public static volatile long expiresOn;

    private TokenStore() {
    }
}
