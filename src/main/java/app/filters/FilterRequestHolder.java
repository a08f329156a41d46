/*
 * Holds the one current AsyncOperation for a filter screen, along with a US-locale yyyyMMdd date
 * formatter and a set of seen keys.
 */
package app.filters;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;

import requests.AsyncOperation;

public final class FilterRequestHolder {
    public AsyncOperation currentRequest;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
    public HashSet<String> seenKeys = new HashSet<>();

    public void setCurrentRequest(AsyncOperation request) {
        // Setting a new request releases the old one; passing the same request again keeps it
        // unreleased, and passing null releases the current one.
        if (this.currentRequest != null && this.currentRequest != request) this.currentRequest.release();
        this.currentRequest = request;
    }

    /** The order screen's name for setCurrentRequest (null on pause releases the request). */
    public void set(AsyncOperation request) {
        setCurrentRequest(request);
    }
}
