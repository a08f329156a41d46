package com.evsanor.pressreader.android.core.catalog.books.model;

import com.evsanor.pressreader.android.core.catalog.books.drm.model.License;

/** A book and its license, as a library book item stores them together. */
public class BookWithLicense {
    public Book book;
    public License license;

    public BookWithLicense() {
    }

    public BookWithLicense(Book book, License license) {
        this.book = book;
        this.license = license;
    }
}
