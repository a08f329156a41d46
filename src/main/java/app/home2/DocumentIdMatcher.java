/*
 * Kotlin one-argument predicate that returns true for a Document whose getId() equals the stored
 * documentId; the id is boxed for the comparison, and a null document throws at the parameter
 * check.
 */
package app.home2;

import com.evsanor.pressreader.android.publications.model.Document;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DocumentIdMatcher extends Lambda implements Function1 {
    public final int documentId;

    @Override
    public final Object invoke(Object obj) {
        Document document = (Document) obj;
        Intrinsics.checkNotNullParameter(document, "it");
        return Boolean.valueOf(Intrinsics.areEqual(document.getId(), this.documentId));
    }

    public DocumentIdMatcher(int documentId) {
        super(1);
        this.documentId = documentId;
    }
}
