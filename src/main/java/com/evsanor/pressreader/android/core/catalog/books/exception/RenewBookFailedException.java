package com.evsanor.pressreader.android.core.catalog.books.exception;

/** Raised by the books flow; the book screens tell the user by its type. */
public class RenewBookFailedException extends Exception {
}
