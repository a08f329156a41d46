/* Stand-in for the Auth0 Android SDK (sign-in services are not rebuilt here): the proof key of a code sign-in
   (a random verifier and its SHA-256 challenge). */
package com.auth0.android.provider;

import android.util.Base64;

import com.auth0.android.authentication.AuthenticationAPIClient;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

/**
 * Unlike the SDK's PKCE, this one cannot exchange an authorization code for tokens; it only holds
 * the verifier and challenge.
 */
public class PKCE {
    public final AuthenticationAPIClient apiClient;
    public final String redirectUri;
    public final Map<String, String> headers;
    public final String codeVerifier;
    public final String codeChallenge;

    public PKCE(AuthenticationAPIClient apiClient, String redirectUri, Map<String, String> headers) {
        this.apiClient = apiClient;
        this.redirectUri = redirectUri;
        this.headers = headers;
        byte[] random = new byte[32];
        new SecureRandom().nextBytes(random);
        codeVerifier = encode(random);
        try {
            codeChallenge = encode(MessageDigest.getInstance("SHA-256")
                    .digest(codeVerifier.getBytes(StandardCharsets.US_ASCII)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
