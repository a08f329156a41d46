package com.evsanor.pressreader.android.core.net.exception;

/**
 * An error answered by the server: its code (the nd error-code or an HTTP status) and message.
 */
public class ResponseException extends Exception {
    public final int code;
    public final int statusCode;

    public ResponseException(int code, String message) {
        super(message);
        this.code = code;
        this.statusCode = code;
    }
}
