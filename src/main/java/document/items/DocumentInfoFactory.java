/*
 * Kotlin no-argument function that builds a DocumentInfo for its item; DocumentItem hands it to
 * LazyKt.lazy, so the metadata object is created on the first getMetadata call.
 */
package document.items;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class DocumentInfoFactory extends Lambda implements Function0 {

    public final DocumentItem documentItem;

    public DocumentInfoFactory(DocumentItem documentItem)
    {
        super(0);
        this.documentItem = documentItem;
    }

    @Override
    public Object invoke() {
        return new DocumentInfo(documentItem);
    }
}
