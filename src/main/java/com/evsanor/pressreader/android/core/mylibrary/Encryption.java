/*
 * Exposes decrypt and password routines from the native encrypt library, which is loaded once when
 * the class initialises.
 */
package com.evsanor.pressreader.android.core.mylibrary;

import logging.Logger2;

public class Encryption {

    static {
        // A load failure is only logged, so the native methods then throw UnsatisfiedLinkError
        // when called.
        try {
            System.loadLibrary("encrypt");
        } catch (Throwable t) {
            Logger2.log(t);
        }
    }

    // Implemented in the native "encrypt" library
    public static synchronized native byte[] decrypt(String data, int isUrl, String key, String iv);

    /**
     * Because both methods are static synchronized, calls to either are serialised on the class
     * lock.
     */
    public static synchronized native byte[] password(String pass, int keyId, String key, String iv, String b64Salt);
}
