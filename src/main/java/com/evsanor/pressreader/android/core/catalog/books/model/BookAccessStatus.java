package com.evsanor.pressreader.android.core.catalog.books.model;

/** The effective license answer of a book (v1/books/{id}/licenses/effective). */
public class BookAccessStatus {
    public Boolean hasAccess;
    public String reason;
}
