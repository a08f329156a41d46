package com.evsanor.pressreader.android.core.net.exception;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * The account has reached its device limit (nd error 201 or 202). extras carries the account's
 * devices ("devices") and the limit text ("limitInfo") for the device management screen.
 */
public class DeviceLimitException extends ResponseException {
    public final ArrayList devices;
    public final String limitInfo;
    public final Bundle extras = new Bundle();

    @SuppressWarnings("unchecked")
    public DeviceLimitException(int code, String message, ArrayList devices, String limitInfo) {
        super(code, message);
        this.devices = devices;
        this.limitInfo = limitInfo;
        extras.putParcelableArrayList("devices", devices);
        extras.putString("limitInfo", limitInfo);
    }
}
