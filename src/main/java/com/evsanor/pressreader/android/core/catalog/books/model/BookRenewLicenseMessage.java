package com.evsanor.pressreader.android.core.catalog.books.model;

import java.util.Map;

/** The message a license renewal shows: its text, with {name} placeholders filled from params. */
public class BookRenewLicenseMessage {
    public String message;
    public Map<String, String> params;
}
