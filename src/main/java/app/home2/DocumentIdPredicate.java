/*
 * A Kotlin predicate over featured items; each item must be a Document.
 */
package app.home2;

import com.evsanor.pressreader.android.publications.model.Document;

import kotlin.jvm.functions.Function1;

/** Matches the featured document with the given id. */
public final class DocumentIdPredicate implements Function1<Object, Boolean> {
    public final int documentId;

    public DocumentIdPredicate(int documentId) {
        this.documentId = documentId;
    }

    @Override
    public Boolean invoke(Object item) {
        // Both ids go through String.valueOf, so the int 42 matches an id that prints as 42; a
        // non-Document item throws ClassCastException.
        return String.valueOf(documentId).equals(String.valueOf(((Document) item).getId()));
    }
}
