package com.evsanor.pressreader.android.core.catalog.books.model;

import app.books.RenewalState;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;

/** The answer of v1/books/{id}/license/renew: what happened, the new license and a message to show. */
public class BookRenewLicense {
    public RenewalState state;
    public License license;
    public BookRenewLicenseMessage message;
}
