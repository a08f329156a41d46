package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (see AdSize): a request for one ad. */
public class AdRequest {
    /** The error code of a request that no ad answers. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
